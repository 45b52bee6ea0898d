/*
 * Shows Baidu map POI search results as rows with the place name above its address. Rows are
 * reused through a holder stored as the view's tag, and both texts are set on every bind.
 */
package com.solvatra.youles.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvatra.youles.R;

import java.util.List;

public class CitySearchResultAdapter extends MeBaseAdapter<PoiInfo> {


    public CitySearchResultAdapter(List<PoiInfo> list, Context context) {
        super(list, context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolde viewHolde;
        if (convertView == null) {
            viewHolde = new ViewHolde();
            convertView = inflater.inflate(R.layout.item_citysearch_layout, null);
            ViewUtils.inject(viewHolde, convertView);
            convertView.setTag(viewHolde);
        } else {
            viewHolde = (ViewHolde) convertView.getTag();
        }
        // Appending "" turns a null name or address into the text "null" rather than passing null
        // to setText.
        viewHolde.tv_one.setText(list.get(position).name + "");
        viewHolde.tv_two.setText(list.get(position).address + "");

        return convertView;
    }

    /**
     * Filled by ViewUtils.inject from the annotated ids of item_citysearch_layout.
     */
    public static class ViewHolde {
        @ViewInject(R.id.item_citysearch_one)
        TextView tv_one;
        @ViewInject(R.id.item_citysearch_two)
        TextView tv_two;
    }
}
