/*
 * Binds balance record entries to list rows that show a time, a description and a signed amount in
 * yuan. createView inflates the row once, lets xUtils fill the holder's TextViews from their
 * annotations and stores the holder as the view's tag, so recycled rows skip inflation and view
 * lookups; list and inflater come from MeBaseAdapter.
 */
package com.solvatra.youles.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.meactivity.bean.MyBalanceRecordBean;

import java.util.List;

public class BalanceRecordAllAdapter extends MeBaseAdapter<MyBalanceRecordBean.DataEntity>{


    public BalanceRecordAllAdapter(List<MyBalanceRecordBean.DataEntity> list, Context context) {
        super(list, context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolde viewHolde;
        // A null convertView means there is no row to reuse; otherwise the tag set on the first
        // pass already holds the holder for this layout.
        if (convertView == null) {
            viewHolde = new ViewHolde();
            convertView = inflater.inflate(R.layout.item_balancerecordall_layout, null);
            ViewUtils.inject(viewHolde, convertView);
            convertView.setTag(viewHolde);
        } else {
            viewHolde = (ViewHolde) convertView.getTag();
        }
        String type;
        // Status "0" is money gained and shows a "+" sign; any other status is money used and shows "-".
        // A null status throws here. For example, status "0" with money "12.5" shows "+12.5元".
        if (list.get(position).getCon_rec_status().equals("0")) {
            type = "+";
        }else{
            type="-";
        }
        viewHolde.time_tv.setText(list.get(position).getCon_rec_uptime());
        viewHolde.content_tv.setText(list.get(position).getCon_rec_content());
        // The money value is joined as given, with no formatting; a null value prints as "null".
        viewHolde.gold_tv.setText(type+list.get(position).getCon_rec_money()+"元");
        return convertView;
    }

    /**
     * Fields are filled by ViewUtils.inject from the ids in their annotations, so each id must
     * exist in the row layout.
     */
    public static class ViewHolde {
        @ViewInject(R.id.balancerecord_time_tv)
        TextView time_tv;
        @ViewInject(R.id.balancerecord_content_tv)
        TextView content_tv;
        @ViewInject(R.id.balancerecord_gold_tv)
        TextView gold_tv;
    }
}
