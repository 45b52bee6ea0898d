/*
 * Binds coupon entries to rows that show the amount with a yuan sign, the validity time and the
 * name, and styles each row as expired or active according to its type. Rows are reused through a
 * holder kept as the view's tag, so every style property set in one branch is set again in the
 * other, and a reused row never keeps the previous coupon's look.
 */
package com.solvatra.youles.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvatra.youles.R;
import com.solvatra.youles.fragmentandcontral.beans.CouponBean;

import java.util.List;

public class CouponOneAdapter extends MeBaseAdapter<CouponBean.DataEntity> {


    public CouponOneAdapter(List<CouponBean.DataEntity> list, Context context) {
        super(list, context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolde viewHolde;
        if (convertView == null) {
            viewHolde = new ViewHolde();
            convertView = inflater.inflate(R.layout.item_coupon_layout, null);
            ViewUtils.inject(viewHolde, convertView);
            convertView.setTag(viewHolde);
        } else {
            viewHolde = (ViewHolde) convertView.getTag();
        }
        // Example: a coupon_money of "20" shows as "¥ 20"; the value is not formatted.
        viewHolde.gold_tv.setText("¥ " + list.get(position).getCoupon_money());
        viewHolde.time_tv.setText(list.get(position).getCoupon_time());
        viewHolde.text_tv.setText(list.get(position).getCoupon_name());
        // Type "0" greys the text, switches the background and shows the expired stamp. Other
        // types get the layout's colours, background and no stamp back, as a reused row may carry
        // them from an expired coupon. A null type throws here.
        if (list.get(position).getCoupon_type().equals("0")) {
            // Colours are parsed on every bind; parseColor throws on a malformed string, so these
            // literals must stay valid hex.
            viewHolde.daoqi_tv.setTextColor(Color.parseColor("#dedede"));
            viewHolde.time_tv.setTextColor(Color.parseColor("#dedede"));
            viewHolde.bg_1.setBackgroundResource(R.mipmap.item_coupon_bg1_1);
            viewHolde.yiguoqi_img.setVisibility(View.VISIBLE);
        } else {
            viewHolde.daoqi_tv.setTextColor(Color.parseColor("#666666"));
            viewHolde.time_tv.setTextColor(Color.parseColor("#666666"));
            viewHolde.bg_1.setBackgroundColor(Color.parseColor("#FF7043"));
            viewHolde.yiguoqi_img.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Filled by ViewUtils.inject; daoqi_tv and time_tv are separate views whose ids differ only by
     * a trailing underscore.
     */
    public static class ViewHolde {
        @ViewInject(R.id.item_coupon_gold_tv)
        TextView gold_tv;
        @ViewInject(R.id.item_coupon_time_tv)
        TextView time_tv;
        @ViewInject(R.id.item_coupon_text_tv)
        TextView text_tv;
        @ViewInject(R.id.item_coupon_time_tv_)
        TextView daoqi_tv;
        /**
         * Gets a drawable when the coupon is expired and a plain colour otherwise; each call
         * replaces the whole background.
         */
        @ViewInject(R.id.item_coupon_bg_1)
        RelativeLayout bg_1;
        @ViewInject(R.id.item_coupon_ygq_img)
        ImageView yiguoqi_img;

    }

}
