/*
 * Shows one of five nursing-package tabs. Each tab swaps in its own detail layout and fills up to
 * five grade price labels from a price request, and tapping a grade's button opens
 * NurseServeActivity. onCreateView loads tab 0 as type 6, onCheckedChanged reloads for the chosen
 * tab, and clickGradeYY reads the entities, types and server_name that those loads set. Each load
 * clears entities first, and only a successful reply fills it. A tap made while a load is pending,
 * or after one failed, therefore shows a toast instead of opening the next screen.
 */
package com.solvatra.youles.fragmentandcontral.menufragment.threemenu;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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

public class FragmentThreeMenu extends BaseFragment {
    @ViewInject(R.id.threemenu_toptab_rgp)
    private RadioGroup grp;

    @ViewInject(R.id.threemenu_scroll)
    private ScrollView scrollView;
    @ViewInject(R.id.threemenu_nurse_content_imv)
    private LinearLayout content_imv;

    @ViewInject(R.id.threemenu_nurse_grade_gold_1)
    private TextView tv1;
    @ViewInject(R.id.threemenu_nurse_grade_gold_2)
    private TextView tv2;
    @ViewInject(R.id.threemenu_nurse_grade_gold_3)
    private TextView tv3;
    @ViewInject(R.id.threemenu_nurse_grade_gold_4)
    private TextView tv4;
    @ViewInject(R.id.threemenu_nurse_grade_gold_5)
    private TextView tv5;

    @ViewInject(R.id.threemenu_grade_relative1)
    private RelativeLayout relative1;
    @ViewInject(R.id.threemenu_grade_relative5)
    private RelativeLayout relative5;

    /**
     * Grade prices from the latest successful load. It is null while a load is pending or after it
     * failed. Whenever it is non-empty, types holds the type that produced it.
     */
    private ArrayList<PriceOfGradeBean.DataEntity> entities;
    private AssetManager am;
    /**
     * Type code, 6 to 10, of the load that filled entities. Type 6 means the reply starts at the
     * first grade, and any other value means it starts at the second.
     */
    private int types;
    /**
     * Price labels tv1 to tv5 in grade order, so list index j is grade j.
     */
    private ArrayList<TextView> prviceTv = new ArrayList<>();
    /**
     * Starts at the tab 0 label because the first load is for tab 0.
     */
    private String server_name = "经典护理";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_threemenu_layout, null);
        ViewUtils.inject(this, view);
        // Cleared first so that a recreated view does not leave the old, detached labels at the
        // front of the list.
        prviceTv.clear();
        prviceTv.add(tv1);
        prviceTv.add(tv2);
        prviceTv.add(tv3);
        prviceTv.add(tv4);
        prviceTv.add(tv5);
        am = getActivity().getAssets();
        getPriceData(6);
        return view;
    }

    @OnRadioGroupCheckedChange(R.id.threemenu_toptab_rgp)
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every button is reset to the normal color and only the checked one is set to red. Each
        // child must be a RadioButton, or the cast throws.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton rbt = (RadioButton) group.getChildAt(i);
            rbt.setTextColor(getResources().getColor(R.color.toptab_normal_color));
            if (checkedId == group.getChildAt(i).getId()) {
                // Tab 0 shows relative1 and hides relative5; every other tab does the reverse.
                if (i == 0) {
                    relative5.setVisibility(View.GONE);
                    relative1.setVisibility(View.VISIBLE);
                } else {
                    relative1.setVisibility(View.GONE);
                    relative5.setVisibility(View.VISIBLE);
                }
                scrollView.scrollTo(10, 10);
                rbt.setTextColor(getResources().getColor(R.color.toptab_red_color));
                // Tab index i maps to type i + 6. For example, the third tab (i = 2) requests type
                // 8 and shows item_threemenu3_layout.
                getPriceData(i + 6);
                switch (i) {
                    case 0:
                        server_name = "经典护理";
                        break;
                    case 1:
                        server_name = "多胎护理";
                        break;
                    case 2:
                        server_name = "早产护理";
                        break;
                    case 3:
                        server_name = "病理护理";
                        break;
                    case 4:
                        server_name = "涉外护理";
                        break;
                }
            }
        }
    }

    @OnClick({
            R.id.threemenu_nurse_grade_yy_ibtn_1,
            R.id.threemenu_nurse_grade_yy_ibtn_2,
            R.id.threemenu_nurse_grade_yy_ibtn_3,
            R.id.threemenu_nurse_grade_yy_ibtn_4,
            R.id.threemenu_nurse_grade_yy_ibtn_5
    })
    public void clickGradeYY(View view) {
        // This guard also covers taps made during a tab switch, because entities is null from the
        // start of a load until its successful reply.
        if (entities == null || entities.size() == 0) {
            ToastUtils.sendToast("网络加载失败");
        } else {
            Intent intent = new Intent(getActivity(), NurseServeActivity.class);
            intent.putExtra(Const.NURSE_DAY, "(26天)");
            // mBundle's extras go in after NURSE_DAY, so they can override it. The later putExtra
            // calls for server_name and the grade keys override any same-named keys it carries.
            if (mBundle != null) {
                intent.putExtras(mBundle);
            }
            intent.putExtra("server_name", server_name);
            // When the reply began at the second grade, index shifts buttons 2 to 5 back by one.
            // With types 7, button 2 reads entities.get(0) and button 5 reads entities.get(3).
            // Button 1 reads entities.get(0) in every case.
            int index = 0;
            if (types != 6) {
                index = 1;
            }
            switch (view.getId()) {
                case R.id.threemenu_nurse_grade_yy_ibtn_1:
                    intent.putExtra(Const.NURSE_GRADE, 0);
                    intent.putExtra(Const.NURSE_NAME, "金牌服务");
                    intent.putExtra("server_type", "金牌月嫂");
                    intent.putExtra(Const.NURSE_GOLD, entities.get(0).getMid_level_price());
                    break;
                case R.id.threemenu_nurse_grade_yy_ibtn_2:
                    intent.putExtra(Const.NURSE_GRADE, 1);
                    intent.putExtra("server_type", "钻石月嫂");
                    intent.putExtra(Const.NURSE_NAME, "钻石服务");
                    intent.putExtra(Const.NURSE_GOLD, entities.get(1 - index).getMid_level_price());
                    break;
                case R.id.threemenu_nurse_grade_yy_ibtn_3:
                    intent.putExtra(Const.NURSE_GRADE, 2);
                    intent.putExtra("server_type", "皇冠月嫂");

                    intent.putExtra(Const.NURSE_NAME, "皇冠服务");
                    intent.putExtra(Const.NURSE_GOLD, entities.get(2 - index).getMid_level_price());
                    break;
                case R.id.threemenu_nurse_grade_yy_ibtn_4:
                    intent.putExtra(Const.NURSE_GRADE, 3);
                    intent.putExtra("server_type", "金冠月嫂");

                    intent.putExtra(Const.NURSE_NAME, "金冠服务");
                    intent.putExtra(Const.NURSE_GOLD, entities.get(3 - index).getMid_level_price());
                    break;
                case R.id.threemenu_nurse_grade_yy_ibtn_5:
                    intent.putExtra(Const.NURSE_GRADE, 4);
                    intent.putExtra("server_type", "首席月嫂");
                    intent.putExtra(Const.NURSE_NAME, "首席服务");
                    intent.putExtra(Const.NURSE_GOLD, entities.get(4 - index).getMid_level_price());
                    break;
            }
            startActivity(intent);
        }
    }

    /**
     * type - 5 picks item_threemenu1 to 5 for types 6 to 10. Any other value leaves content_imv
     * empty, but it still requests prices.
     */
    private void getPriceData(final int type) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = null;
        switch (type - 5) {
            case 1:
                view = inflater.inflate(R.layout.item_threemenu1_layout, null);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_threemenu2_layout, null);
                break;
            case 3:
                view = inflater.inflate(R.layout.item_threemenu3_layout, null);

                break;
            case 4:
                view = inflater.inflate(R.layout.item_threemenu4_layout, null);

                break;
            case 5:
                view = inflater.inflate(R.layout.item_threemenu5_layout, null);
                break;
        }
        content_imv.removeAllViews();
        if (view != null) {
            content_imv.addView(view);
        }
        // Clearing entities here makes taps toast until this type's prices arrive, instead of
        // using the previous tab's prices.
        entities = null;
        // getPrice is inherited and receives the type as its decimal string, for example "7".
        getPrice("" + type, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                PriceOfGradeBean bean = JSONObject.parseObject(responseInfo.result, PriceOfGradeBean.class);
                if (bean.getMessage() == 1) {
                    entities = (ArrayList<PriceOfGradeBean.DataEntity>) bean.getData();
                    if (entities != null && entities.size() > 0) {
                        // types is set only when the reply is non-empty, which keeps it paired
                        // with entities.
                        types = type;
                        for (int i = 0; i < bean.getData().size(); i++) {
                            int j;
                            // For types other than 6, the first entry goes to tv2. With type 7 and
                            // four entries, tv2 to tv5 are filled and tv1 keeps its old text. The
                            // reply must hold at most five entries for type 6 and four otherwise,
                            // or get(j) throws IndexOutOfBoundsException.
                            if (type != 6) {
                                j = i + 1;
                            } else {
                                j = i;
                            }
                            prviceTv.get(j).setText("¥ " + bean.getData().get(i).getMid_level_price());
                        }
                    }
                }
            }

            // A failed request leaves entities null, so later grade taps show the load-failure
            // toast.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
