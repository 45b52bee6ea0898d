/*
 * Shows two care kinds on a two-tab radio group, each offered at two nurse grades, and opens the
 * nurse service screen to book one. The first kind's price list (code 11) loads when the view is
 * created. Picking a tab reloads the list with code 11 or 12 and swaps the name, type and content
 * image. The reply is stored in entities and written to the two price labels, and a booking click
 * reads the chosen grade's price from entities, together with the current strings, into the
 * Intent.
 */
package com.solvatra.youles.fragmentandcontral.menufragment.fourmenu;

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
import com.solvatra.youles.activity.menuactivity.NurseServeActivity;
import com.solvatra.youles.base.BaseFragment;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.fragmentandcontral.beans.PriceOfGradeBean;
import com.solvatra.youles.utils.ToastUtils;

import java.util.ArrayList;

public class FragmentFourMenu extends BaseFragment {


    @ViewInject(R.id.fourmenu_scroll)
    private ScrollView scrollView;
    @ViewInject(R.id.fourmenu_nurse_content_imv)
    private ImageView content_imv;
    @ViewInject(R.id.fourmenu_nurse_grade_gold_1)
    private TextView tv1;
    @ViewInject(R.id.fourmenu_nurse_grade_gold_2)
    private TextView tv2;
    /**
     * Price labels in grade order, so entry i of the reply is shown in label i.
     */
    private ArrayList<TextView> prviceTv=new ArrayList<>();
    /**
     * Holds the price list of the kind shown, null until it arrives. Booking only uses entries 0
     * and 1.
     */
    private ArrayList<PriceOfGradeBean.DataEntity> entities;
    /**
     * These defaults match tab 0, since code 11 is loaded at start without any tab event.
     */
    private String server_name="独立带宝宝";
    private String server_type="独立";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_fourmenu_layout,null);
        ViewUtils.inject(this,view);
        // The list is a field that outlives the view, so it is cleared to keep a recreated view
        // from leaving the old labels ahead of the new ones.
        prviceTv.clear();
        prviceTv.add(tv1);
        prviceTv.add(tv2);
        getPriceData(11);
        return view;
    }
    @OnRadioGroupCheckedChange(R.id.threemenu_toptab_rgp)
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton rbt = (RadioButton) group.getChildAt(i);
            rbt.setTextColor(getResources().getColor(R.color.toptab_normal_color));
            if (checkedId == group.getChildAt(i).getId()) {
                scrollView.scrollTo(10,10);
                rbt.setTextColor(getResources().getColor(R.color.toptab_red_color));
                // The request starts before the strings change; index 0 gives code 11 and index 1
                // gives code 12. Because getPriceData nulls entities at once, booking is refused
                // until the new list arrives.
                getPriceData(i + 11);
                if (i == 0) {
                    server_name="独立带宝宝";
                    server_type="独立";
                    content_imv.setImageResource(R.mipmap.nurse_independent_content);
                }else if (i==1){
                    server_name="辅助带宝宝";
                    server_type="辅助";
                    content_imv.setImageResource(R.mipmap.nurse_aux_content);
                }
            }
        }
    }
    @OnClick({R.id.fourmenu_nurse_grade_yy_ibtn_1,R.id.fourmenu_nurse_grade_yy_ibtn_2})
    public void clickGradeYY(View view){
        // Booking is refused while no price list is held, which covers the gap between a tab
        // change and its reply as well as any failed or rejected request.
        if(entities==null||entities.size()==0){
            ToastUtils.sendToast("网络加载失败");
            return;
        }
        Intent intent=new Intent(getActivity(), NurseServeActivity.class);
        // Both kinds and both grades send the same day label.
        intent.putExtra(Const.NURSE_DAY,"(26天)");
        intent.putExtra("server_name",server_name);
        // mBundle is merged after the day and name extras, so its keys override those two, while
        // the grade extras set below override mBundle.
        if (mBundle!=null){
            intent.putExtras(mBundle);
        }
        switch (view.getId()){
            case R.id.fourmenu_nurse_grade_yy_ibtn_1:
                // Button 1 sends grade 5 with entry 0's price, and button 2 sends grade 6 with
                // entry 1's price. server_type is the kind prefix plus the grade title, e.g. "独立"
                // + "金牌育婴师" on tab 0.
                intent.putExtra(Const.NURSE_GRADE,5);
                intent.putExtra(Const.NURSE_NAME,"金牌育婴师");
                intent.putExtra("server_type",server_type+"金牌育婴师");
                intent.putExtra(Const.NURSE_GOLD,entities.get(0).getMid_level_price());
                break;
            case R.id.fourmenu_nurse_grade_yy_ibtn_2:
                intent.putExtra(Const.NURSE_GRADE,6);
                intent.putExtra(Const.NURSE_NAME,"钻石育婴师");
                intent.putExtra("server_type",server_type+"钻石育婴师");
                intent.putExtra(Const.NURSE_GOLD,entities.get(1).getMid_level_price());
                break;
        }
        startActivity(intent);
    }

    private void getPriceData(int type){
        // Cleared before the request so that a click cannot book with the previous kind's prices
        // while the new list loads.
        entities=null;
        getPrice(type + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                PriceOfGradeBean bean=JSONObject.parseObject(responseInfo.result,PriceOfGradeBean.class);
                // Only message 1 is accepted; otherwise entities stays null and booking is
                // refused.
                if(bean.getMessage()==1){
                     // The reply list becomes the held list as it is, and entry i later prices
                     // button i + 1.
                     entities= (ArrayList<PriceOfGradeBean.DataEntity>) bean.getData();
                    if(entities!=null&&entities.size()>0)
                    for(int i=0;i<entities.size();i++){
                        // A price "4800" shows as "¥ 4800". No int parse is done here, and the
                        // same string is passed on as the booking price.
                        prviceTv.get(i).setText("¥ "+entities.get(i).getMid_level_price());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

}
