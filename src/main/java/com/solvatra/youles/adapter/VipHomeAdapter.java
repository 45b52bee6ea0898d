/*
 * Binds each recharge tier to a recycled row showing the recharge amount, a line combining the
 * amount with its bonus coupon, and a background pair chosen by the tier's colour index. It reuses
 * the holder from the view tag, as the order adapter does.
 */
package com.solvatra.youles.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvatra.youles.R;
import com.solvatra.youles.fragmentandcontral.beans.VipHomeBens;

import java.util.List;

/**
 * vip首页适配器
 */
public class VipHomeAdapter extends MeBaseAdapter<VipHomeBens.DataEntity> {
    /**
     * These two parallel arrays are indexed by the same parsed rech_color value, so matching
     * positions must hold the two parts of one design. Valid indices are 0–3; other values throw.
     */
    private static final int bg_id_1[] = new int[]{R.mipmap.item_vip_bg1_1,
            R.mipmap.item_vip_bg2_1, R.mipmap.item_vip_bg3_1, R.mipmap.item_vip_bg4_1};
    private static final int bg_id_2[] = new int[]{R.mipmap.item_vip_bg1_2,
            R.mipmap.item_vip_bg2_2, R.mipmap.item_vip_bg3_2, R.mipmap.item_vip_bg4_2};

    public VipHomeAdapter(List<VipHomeBens.DataEntity> list, Context context) {
        super(list, context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolde viewHolde;
        if (convertView == null) {
            viewHolde = new ViewHolde();
            convertView = inflater.inflate(R.layout.item_viphome_layout, null);
            ViewUtils.inject(viewHolde, convertView);
            convertView.setTag(viewHolde);
        } else {
            viewHolde = (ViewHolde) convertView.getTag();
        }


        // Example: rech_money "100", rech_coupon "20" and rech_color "2" show "100" and
        // "充100,送20", with item_vip_bg3_1 as the layout background and item_vip_bg3_2 as the
        // image.
        viewHolde.gold_tv.setText(list.get(position).getRech_money());
        viewHolde.text_tv.setText("充" + list.get(position).getRech_money() + ",送" + list.get(position).getRech_coupon());
        // rech_color is parsed on each bind; a non-numeric value throws NumberFormatException.
        viewHolde.bg_1.setBackgroundResource(bg_id_1[Integer.parseInt(list.get(position).getRech_color())]);
        viewHolde.bg_2.setImageResource(bg_id_2[Integer.parseInt(list.get(position).getRech_color())]);
        return convertView;
    }


    public static class ViewHolde {
        @ViewInject(R.id.item_viphome_gold_tv)
        TextView gold_tv;
        @ViewInject(R.id.item_viphome_text_tv)
        TextView text_tv;
        @ViewInject(R.id.item_viphome_bg_1)
        RelativeLayout bg_1;
        @ViewInject(R.id.item_viphome_bg_2)
        ImageView bg_2;
    }
}
