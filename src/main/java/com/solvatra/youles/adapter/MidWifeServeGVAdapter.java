/*
 * Binds service entries to grid cells that each show a single photo, loaded from the entry's photo
 * string into the cell's ImageView. Cells are reused through a holder stored as the view's tag.
 */
package com.solvatra.youles.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.midwife.bean.MidWifeServeGVBeans;

import java.util.List;

public class MidWifeServeGVAdapter extends MeBaseAdapter<MidWifeServeGVBeans> {


    public MidWifeServeGVAdapter(List<MidWifeServeGVBeans> list, Context context) {
        super(list, context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolde viewHolde;
        if (convertView == null) {
            viewHolde = new ViewHolde();
            convertView = inflater.inflate(R.layout.item_midwifeserve_layout, null);
            ViewUtils.inject(viewHolde, convertView);
            convertView.setTag(viewHolde);
        } else {
            viewHolde = (ViewHolde) convertView.getTag();
        }
        // A new BitmapUtils is made for every bind, and display runs for reused cells too, so each
        // cell is pointed at its own entry's photo.
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        bitmapUtils.display(viewHolde.imageView, list.get(position).getPhoto());
        return convertView;
    }

    /**
     * Filled by ViewUtils.inject from the item_serve_img id in item_midwifeserve_layout.
     */
    public static class ViewHolde {
        @ViewInject(R.id.item_serve_img)
        ImageView imageView;
    }
}
