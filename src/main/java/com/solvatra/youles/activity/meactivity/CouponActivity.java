/*
 * Coupon screen with two tabs, each a fragment that FragmentTabAdapter swaps into the content
 * container as the radio group changes, while a listener recolors the tab labels and indicator
 * strips. The action bar convert button opens a redeem-code dialog, and the typed code is sent
 * with the stored user phone. On success the first tab's fragment reloads its data so the new
 * coupon appears. One list index ties together fragment, radio button and indicator view.
 */
package com.solvatra.youles.activity.meactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvatra.youles.R;
import com.solvatra.youles.base.BaseActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.fragmentandcontral.FragmentTabAdapter;
import com.solvatra.youles.fragmentandcontral.couponfragment.FragmentCoupon1;
import com.solvatra.youles.fragmentandcontral.couponfragment.FragmentCoupon2;
import com.solvatra.youles.networks.ProtocolService;
import com.solvatra.youles.utils.DialogEffectUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_coupon)
public class CouponActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.coupon_tabcontral_rgp)
    private RadioGroup rgp;
    /**
     * Index 0 must stay a FragmentCoupon1, because onClick casts it to refresh after redeeming;
     * the order also matches the radio buttons and viewIds.
     */
    private ArrayList<Fragment> list = new ArrayList<>();
    private final int contentId = R.id.coupon_content_llt;
    private FragmentTabAdapter contralFragment;
    /**
     * Indicator views under each tab, in the same order as list and the radio group's children.
     */
    private int[] viewIds = new int[]{R.id.coupon_tab_view1, R.id.coupon_tab_view2};
    private DialogEffectUtils dialogEffectUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        setActionBarTitle("优惠券");
        setActionBarBack(this);
        getActionBarConvert().setOnClickListener(this);
        initFragmentContral();
    }

    @Override
    public void onClick(View v) {
        // A new dialog helper is made per tap and kept in the field that the callbacks below use
        // to change its state.
        dialogEffectUtils = new DialogEffectUtils();
        dialogEffectUtils.startCouponDialog(this, "请输入兑换码", new DialogEffectUtils.onClieckOk() {
            @Override
            public void listenter(String content) {
                dialogEffectUtils.progressToEffect(CouponActivity.this, 1);
                ProtocolService.getCouponCode(BaseApplication.getInstance().getData(Const.USER_PHONE), content, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Only message 1 counts as redeemed; every other value is shown as a
                            // code that is missing or already used.
                            if (obj.getInt("message") == 1) {
                                dialogEffectUtils.toOkAndEffect("优惠券提示", "添加优惠券成功!");
                                FragmentCoupon1 fragmentCoupon1 = (FragmentCoupon1) list.get(0);
                                // Reloads the first tab so the redeemed coupon shows without
                                // leaving the screen.
                                fragmentCoupon1.getData();
                            } else {
                                dialogEffectUtils.toNoOkAndEffect("优惠券提示", "兑换码不存在或已被兑换");
                            }
                        } catch (JSONException e) {
                            // A malformed reply turns the dialog into the network error.
                            e.printStackTrace();
                            dialogEffectUtils.toNoOkAndEffect("优惠券提示", "网络错误!");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dialogEffectUtils.toNoOkAndEffect("优惠券提示", "网络错误!");
                    }
                });
            }
        }, null);
    }

    public void initFragmentContral() {
        list.add(new FragmentCoupon1());
        list.add(new FragmentCoupon2());
        contralFragment = new FragmentTabAdapter(getSupportFragmentManager(), list, contentId, rgp);
        contralFragment.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                // Resets every label to the unselected color before highlighting index, so exactly
                // one tab looks chosen; each child must be a RadioButton for the cast to hold.
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    RadioButton rd = (RadioButton) radioGroup.getChildAt(i);
                    rd.setTextColor(getResources().getColor(R.color.tab_bottom_text_color_no));
                }
                RadioButton rd = (RadioButton) radioGroup.getChildAt(index);
                rd.setTextColor(getResources().getColor(R.color.tab_bottom_text_color_ok));
                // Same reset-then-mark pattern for the indicators: e.g. index 1 turns both views
                // white, then gives coupon_tab_view2 the tab bottom image; index must be below
                // viewIds.length.
                for (int i = 0; i < viewIds.length; i++) {
                    View view = findViewById(viewIds[i]);
                    view.setBackgroundColor(getResources().getColor(R.color.me_white_color));
                }
                findViewById(viewIds[index]).setBackgroundResource(R.mipmap.record_tab_bottom);
            }
        });
    }
}
