/*
 * Lists cities with a fixed shape: positions 0 and 2 are section titles, position 1 uses its own
 * first-row layout, and every later position is a city row. getItemViewType picks the layout, and
 * createView inflates it and binds the city name through the ViewHolde interface. The selected
 * city is read from application storage once, in the constructor, and the content row with that
 * name shows a select mark.
 */
package com.solvatra.youles.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.citylocation.bean.CityBean;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;

import java.util.List;

public class CityLocationSelectAdapter extends MeBaseAdapter<CityBean> {

    private final int TYPE_TITLE = 1;
    private final int TYPE_CONTENT = 2;
    private final int TYPE_FIRST = 3;
    /**
     * Read only in the constructor, so a city stored later is not seen by this adapter instance.
     */
    private String selectCity;

    public CityLocationSelectAdapter(List<CityBean> list, Context context) {
        super(list, context);
        selectCity=BaseApplication.getInstance().getData(Const.CITY);
    }


    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolde rementViewHolde = null;

        // convertView is ignored and every row is inflated anew, so the select mark, which is only
        // ever made visible, never carries over to another city.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TITLE:
                convertView = inflater.inflate(R.layout.item_citytitle_layout, null);
                rementViewHolde = new ViewHoldeTitle();
                ViewUtils.inject(rementViewHolde, convertView);
                break;
            case TYPE_CONTENT:
                convertView = inflater.inflate(R.layout.item_citycontent_layout, null);
                rementViewHolde = new ViewHoldeContent();
                // equals is called on the row's name, so a null name throws, while a null
                // selectCity simply never matches.
                if(list.get(position).getOpen_ci_name().equals(selectCity)){
                    convertView.findViewById(R.id.item_city_select).setVisibility(View.VISIBLE);
                }
                ViewUtils.inject(rementViewHolde, convertView);
                break;
            case TYPE_FIRST:
                convertView = inflater.inflate(R.layout.item_cityfirst_layout, null);
                // The first-row layout is bound with the content holder, so it must contain a
                // TextView with the id item_citycontent_tv.
                rementViewHolde = new ViewHoldeContent();
                ViewUtils.inject(rementViewHolde, convertView);
                break;
        }
        // rementViewHolde stays null only for a type outside the three cases, which
        // getItemViewType never returns.
        rementViewHolde.setTexts(list.get(position).getOpen_ci_name());
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {

        // Example: position 0 gives TYPE_TITLE, 1 gives TYPE_FIRST, 2 gives TYPE_TITLE and 5 gives
        // TYPE_CONTENT, so the data must put its title entries at exactly indices 0 and 2.
        if (position == 0 || position == 2) {

            //返回标题栏对应布局文件
            return TYPE_TITLE;

        } else if (position == 1) {

            //返回第一布局文件
            return TYPE_FIRST;

        } else {

            //返回第二布局文件
            return TYPE_CONTENT;
        }

    }

    /**
     * Lets createView set the row text without knowing which holder class it created.
     */
    public interface ViewHolde {
        void setTexts(String texts);
    }

    /**
     * 解析标题布局对应的ViewHolde
     */
    public static class ViewHoldeTitle implements ViewHolde {

        @ViewInject(R.id.item_citytitle_tv)
        TextView textView;

        @Override
        public void setTexts(String texts) {
            textView.setText(texts);
        }
    }

    /**
     * 解析内容布局对应的ViewHolde
     */
    public static class ViewHoldeContent implements ViewHolde {

        @ViewInject(R.id.item_citycontent_tv)
        TextView textView;

        @Override
        public void setTexts(String texts) {
            textView.setText(texts);
        }
    }


}
