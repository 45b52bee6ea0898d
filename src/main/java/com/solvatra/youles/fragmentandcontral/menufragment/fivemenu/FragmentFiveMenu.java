/*
 * Shows two service kinds on a two-tab radio group, each with a non-live-in and a live-in tier,
 * and books a tier through the payment screen. Picking a tab sets the content image, the tier
 * titles and the name and type strings, then requests that kind's price list with code 13 or 14.
 * The price callback fills the two labels and server_price. A booking click reads server_price and
 * the current strings into the Intent, so booking is refused until a reply has filled both price
 * slots.
 */
package com.solvatra.youles.fragmentandcontral.menufragment.fivemenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.login.LoginActivity;
import com.solvatra.youles.activity.menuactivity.YDPayActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.BaseFragment;
import com.solvatra.youles.fragmentandcontral.beans.PriceOfGradeBean;
import com.solvatra.youles.utils.ToastUtils;

import java.util.ArrayList;

public class FragmentFiveMenu extends BaseFragment {

    @ViewInject(R.id.threemenu_toptab_rgp)
    private RadioGroup rgp;
    @ViewInject(R.id.fivemenu_scroll)
    private ScrollView scrollView;
    @ViewInject(R.id.fivemenu_nurse_content_imv)
    private ImageView content_imv;
    @ViewInject(R.id.fivemenu_nurse_grade_gold_1)
    private TextView tv1;
    @ViewInject(R.id.fivemenu_nurse_grade_gold_2)
    private TextView tv2;
    @ViewInject(R.id.fivemenu_nurse_grade_title_1)
    private TextView serve1_tv;
    @ViewInject(R.id.fivemenu_nurse_grade_title_2)
    private TextView serve2_tv;
    /**
     * Price labels in tier order, so entry i of a price reply lands in label i.
     */
    private ArrayList<TextView> prviceTv=new ArrayList<>();
    /**
     * These defaults match tab 0, so a booking made before any tab change sends the first kind's
     * strings.
     */
    private String server_name="月子导师";
    private String server_type="导师";
    /**
     * Slot 0 is the non-live-in tier and slot 1 the live-in tier. A 0 in either slot means no
     * price of the kind shown has loaded yet, and clickGradeYY refuses to book.
     */
    private int[] server_price=new int[2];
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_fivemenu_layout,null);
        // ViewUtils.inject must run before the list is built, since tv1 and tv2 stay null until
        // they are injected.
        ViewUtils.inject(this,view);
        // The list is a field that outlives the view, so without clearing a recreated view would
        // leave the old labels ahead of the new ones.
        prviceTv.clear();
        prviceTv.add(tv1);
        prviceTv.add(tv2);
        // When the inherited type is "14", checking the second button makes the radio group report
        // the change, so onCheckedChanged loads code 14 (index 1 + 13) and sets that tab's texts.
        // Otherwise code 13 is loaded directly, because the field defaults already match tab 0.
        if (type.equals("14")){
            ((RadioButton)rgp.getChildAt(1)).setChecked(true);
        }else {
            getPriceData(13);
        }
        return view;
    }
    @OnRadioGroupCheckedChange(R.id.threemenu_toptab_rgp)
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button is reset to the normal colour, and only the one whose id matches checkedId
        // is turned red and drives the rest.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton rbt = (RadioButton) group.getChildAt(i);
            rbt.setTextColor(getResources().getColor(R.color.toptab_normal_color));
            if (checkedId == group.getChildAt(i).getId()) {
                // Scrolls back near the top so the new kind's content starts in view.
                scrollView.scrollTo(10,10);
                rbt.setTextColor(getResources().getColor(R.color.toptab_red_color));
                switch (i){
                    case 0:
                        content_imv.setImageResource(R.mipmap.nurse_teacher_content);
                        serve1_tv.setText("非住家导师(7天)");
                        serve2_tv.setText("住家导师(7天)");
                        server_name="月子导师";
                        server_type="导师";
                        break;
                    case 1:
                        content_imv.setImageResource(R.mipmap.nurse_small_content);
                        serve1_tv.setText("非住家特护(7天)");
                        serve2_tv.setText("住家特护(7天)");
                        server_name="小月子";
                        server_type="特护";
                        break;
                }
                // The price code is the tab index plus 13: tab 0 asks for 13 and tab 1 for 14.
                getPriceData(i+13);
            }
        }
    }

    @OnClick({R.id.fivemenu_nurse_grade_yy_ibtn_1,R.id.fivemenu_nurse_grade_yy_ibtn_2})
   public void clickGradeYY(View view){
        // A user who is not logged in is sent to the login screen and nothing is booked.
        if(BaseApplication.getInstance().needsLogin()){
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        if(server_price[0]==0||server_price[1]==0){
            ToastUtils.sendToast("网络加载失败");
            return;
        }
        // server_name is put before mBundle is merged, so a key of the same name in mBundle
        // replaces it. The per-button extras come after the merge and win over mBundle.
        Intent intent=new Intent(getActivity(), YDPayActivity.class);
        intent.putExtra("server_name",server_name);
        if (mBundle!=null){
            intent.putExtras(mBundle);
        }
        switch (view.getId()){
            // Button 1 books the non-live-in tier from slot 0 and button 2 the live-in tier from
            // slot 1. server_type gets the matching prefix, e.g. "住家" + "导师" for button 2 on tab
            // 0.
            case R.id.fivemenu_nurse_grade_yy_ibtn_1:
                intent.putExtra("server_price",server_price[0]);
                intent.putExtra("server_type","非住家"+server_type);
                break;
            case R.id.fivemenu_nurse_grade_yy_ibtn_2:
                intent.putExtra("server_price",server_price[1]);
                intent.putExtra("server_type","住家"+server_type);
                break;
        }
        startActivity(intent);
   }

    /**
     * Fills the price labels and server_price from the price list for this type. server_price is
     * emptied first, so a failed request leaves no prices to book while the labels stay unchanged.
     */
    private void getPriceData(int type){
        server_price=new int[2];
        // The code is sent as a decimal string, e.g. 13 becomes "13".
        getPrice(type + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                PriceOfGradeBean bean=JSONObject.parseObject(responseInfo.result,PriceOfGradeBean.class);
                // Only message 1 counts as success; any other value leaves labels and prices as
                // they are, so booking stays refused.
                if(bean.getMessage()==1){
                    for(int i=0;i<bean.getData().size();i++){
                        prviceTv.get(i).setText("¥ "+bean.getData().get(i).getMid_level_price());
                        // Entry i fills label i and slot i. With prices "3000" and "5000" the
                        // labels read "¥ 3000" and "¥ 5000" and server_price becomes {3000, 5000}.
                        // Each price string must parse as an int.
                        server_price[i]=Integer.parseInt(bean.getData().get(i).getMid_level_price());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
