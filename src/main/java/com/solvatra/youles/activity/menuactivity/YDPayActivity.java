/*
 * Runs the booking payment screen. It collects the contact phone, address, time, midwife,
 * salutation and remark for a service order, works out the amount due, and submits it through
 * startPay. onCreate fills the price fields either from a serialized earlier order (the "is_again"
 * path) or from plain extras. It then calls calculatePrice, which derives amount and has
 * setDefaultData redraw every label from the shared fields. The deposit and full-price checkboxes
 * and the coupon picker change the price fields and go back through calculatePrice; the balance,
 * Alipay and WeChat toggles only set isBalance and channelType. onClieckPay validates the form and
 * either pays wholly from the balance, with a callback that shows a result dialog, or sends a
 * channel or split payment; onActivityResult shows the outcome for request code 1.
 */
package com.solvatra.youles.activity.menuactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.citylocation.CommonCityActivity;
import com.solvatra.youles.activity.meactivity.CouponSelectActivity;
import com.solvatra.youles.activity.meactivity.MyLocationActivity;
import com.solvatra.youles.activity.midwife.MidWifeListViewActivity;
import com.solvatra.youles.base.BaseActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.fragmentandcontral.beans.AgianYDPayBean;
import com.solvatra.youles.fragmentandcontral.beans.UserBeans;
import com.solvatra.youles.fragmentandcontral.beans.UserInfoBeans;
import com.solvatra.youles.fragmentandcontral.beans.YYServerData;
import com.solvatra.youles.networks.ProtocolService;
import com.solvatra.youles.utils.DialogEffectUtils;
import com.solvatra.youles.utils.MethodUtils;
import com.solvatra.youles.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约支付界面
 */
@ContentView(R.layout.activity_ydpay)
public class YDPayActivity extends BaseActivity {

    @ViewInject(R.id.ydpay_title_tv)
    private TextView serverTitle_tv;//标题
    @ViewInject(R.id.ydpay_type_tv)
    private TextView serverType_tv;//服务类型

    @ViewInject(R.id.ydpay_selecttime_tv)
    private TextView time_tv;//预约时间
    @ViewInject(R.id.ydpay_phone_tv)
    private EditText phone_edt;//预约手机号
    @ViewInject(R.id.ydpay_location_tv)
    private TextView location_tv;//预约地址
    @ViewInject(R.id.ydpay_midwife_tv)
    private TextView midwife_tv;//预约助产师
    @ViewInject(R.id.ydpay_chenghu_edt)
    private EditText chenghu_edt;//预约称呼
    @ViewInject(R.id.ydpay_remark_edt)
    private EditText remark_edt;//预约备注

    @ViewInject(R.id.ydpay_pay_mybalance_tv)
    private TextView balance_tv;//预约台券
    @ViewInject(R.id.ydpay_favorable_tv_)
    private TextView coupon_tv;//预约可用台券

    /**
     * Row for the deposit option (cb_1). It is hidden for the 月嫂 layout, and it is the row forced
     * visible when an existing order is being paid.
     */
    @ViewInject(R.id.ydpay_relative_)
    private RelativeLayout type1;
    @ViewInject(R.id.ydpay_paytype_1_cb)
    private CheckBox cb_1;
    @ViewInject(R.id.ydpay_paytype_golds)
    private TextView payGold_tv1;
    @ViewInject(R.id.ydpay_paytype_1_)
    private TextView server_name_tv;

    /**
     * Row for the full-price option (cb_2). It is shown only for the 月嫂 layout, unless an
     * existing-order payment hides it again.
     */
    @ViewInject(R.id.ydpay_relative_8)
    private RelativeLayout type2;
    @ViewInject(R.id.ydpay_paytype_2_cb)
    private CheckBox cb_2;
    @ViewInject(R.id.ydpay_paytype_2_tv)
    private TextView allPrice_tv;

    /**
     * Filled only by a successful user-info reply with message 1; it is the source of myBalance.
     */
    private UserInfoBeans userInfo;
    @ViewInject(R.id.ydpay_all_tv)
    private TextView pay_all_price;//支付

    @ViewInject(R.id.ydpay_sumbit_ibtn)
    private ImageButton sumbit_imbtn;

    /* 支付方式 */
    @ViewInject(R.id.ydpay_select_img1)
    private ImageView select_balance;
    @ViewInject(R.id.ydpay_select_img2)
    private ImageView select_alipay;
    @ViewInject(R.id.ydpay_select_img3)
    private ImageView select_wenpay;

    /* 从外部获取参数 */
    private String midwifeId;
    private String midwifeName;
    /**
     * List price of the service. It is −1 when the "server_price" extra is missing. On the again
     * path it is the unpaid balance of the earlier order, or its level price when that balance is
     * "0".
     */
    private int serverPrice;
    /*选择的预约金额*/
    private int selectServerPrice = 0;
    private String serverType;
    private String serverName;
    /**
     * Becomes 1 only when the service type matches the 月嫂 pattern, and nothing resets it; 1
     * selects the full-price row layout.
     */
    private int serverLayoutType;
    private String couponName;
    /**
     * Stays 0 until a coupon is picked, so calculatePrice subtracts nothing before then.
     */
    private int couponPrice;
    private String couponId;
    /**
     * The user's balance in whole yuan, or −1 after a failed user-info request.
     */
    private int myBalance = 0;
    private boolean isBalance = false;
    /**
     * Pay mode sent to the server as text: 1 full price, 0 deposit, −1 when no option is checked
     * (submission is refused).
     */
    private int isAllPay = 1;
    /**
     * Amount due after the coupon, never below 0; it is recomputed only in calculatePrice.
     */
    private int amount;
    /**
     * "alipay", "wx" or "" after a toggle, and null before any toggle.
     */
    private String channelType;//支付方式
    private YYServerData mYyData;
    /**
     * Makes sure the "yy" values are copied into the form only once, because setDefaultData runs
     * again on every price change and would otherwise overwrite user edits.
     */
    private boolean yyShown;

    /**
     * order_id and order_Type keep their empty default unless the is_again path reads them from
     * the intent.
     */
    private String order_id = ""; //订单ID
    private String order_Type = ""; //订单类型

    /**
     * Populates state from the intent and then draws the screen through calculatePrice, which also
     * runs setDefaultData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before the phone field is written on the next line.
        ViewUtils.inject(this);
        phone_edt.setText(BaseApplication.getInstance().getData(Const.USER_PHONE));
        setActionBarTitle("预约支付");
        setActionBarBack(this);
        // Starts the asynchronous balance load early, so myBalance is usually set before the user
        // can submit.
        getUserMessage(BaseApplication.getInstance().getData(Const.USER_PHONE));
        if (getIntent() != null) {
            if (getIntent().getBooleanExtra("is_again",false)){
                AgianYDPayBean.DataEntity mAgainDate = (AgianYDPayBean.DataEntity) getIntent().getExtras().getSerializable("again_pay");
                midwifeId = mAgainDate.getPay_rec_midid();
                midwifeName = mAgainDate.getPay_rec_midname();
                // Example: a balance of "0" with level price "8500" gives serverPrice 8500; a
                // balance of "3000" gives 3000. Both strings must be plain integers or parseInt
                // throws.
                if (mAgainDate.getPay_rec_balance().equals("0")) {
                    serverPrice = Integer.parseInt(mAgainDate.getPay_rec_levelprice());
                } else {
                    serverPrice = Integer.parseInt(mAgainDate.getPay_rec_balance());
                }
                serverType = mAgainDate.getPay_rec_levelname();
                // Only this path reads order_id and order_type, and the locking of fields for
                // "fianlpay" and "orderpay" depends on these values.
                order_id = getIntent().getStringExtra("order_id"); //订单ID
                order_Type = getIntent().getStringExtra("order_type"); //订单类型
                serverName = mAgainDate.getPay_rec_levelname();
                phone_edt.setText(mAgainDate.getPay_rec_telphone());
                location_tv.setText(mAgainDate.getPay_rec_address());
                time_tv.setText(mAgainDate.getPay_rec_time());
                midwifeId = mAgainDate.getPay_rec_midid();
                midwifeName = mAgainDate.getPay_rec_midname();
                // Starts in full-price mode, matching the initial isAllPay of 1.
                selectServerPrice = serverPrice;
            } else {
                midwifeId = getIntent().getStringExtra("midwife_id");
                midwifeName = getIntent().getStringExtra("midwife_name");
                serverPrice = getIntent().getIntExtra("server_price", -1);
                serverType = getIntent().getStringExtra("server_type");
                serverName = getIntent().getStringExtra("server_name");
                selectServerPrice = serverPrice;
                Bundle mBundle = getIntent().getExtras();
                if (mBundle != null) {
                    // The "yy" bundle is optional. When it is present, the first setDefaultData
                    // fills the time, phone, location and remark from it.
                    mYyData = (YYServerData) mBundle.getSerializable("yy");
                }
            }
        }
        // This first calculatePrice call draws every label; without it the screen shows layout
        // defaults until a checkbox or coupon change.
        calculatePrice();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so a stored location replaces the one taken from the extras or
        // from the "yy" data, except the read-only address of an existing order being paid.
        if (!MethodUtils.isEmpty(BaseApplication.getInstance().getData(Const.LOCATION)) && !"fianlpay".equals(order_Type) && !"orderpay".equals(order_Type)) {
            location_tv.setText(BaseApplication.getInstance().getData(Const.LOCATION));
        }
    }

    /**
     * Redraws the labels from the current fields. It runs on every calculatePrice call, so it must
     * stay idempotent apart from the one-time "yy" copy.
     */
    private void setDefaultData() {
        if (!MethodUtils.isEmpty(midwifeName)) {
            midwife_tv.setText(midwifeName);
        }
        // The type string picks the displayed service name and layout. Only the 厨娘 match shows the
        // coupon row, and only the 月嫂 match switches to the full-price layout.
        if (MethodUtils.matcher(serverType, ".{2}厨娘")) {
            serverName = serverType;
            findViewById(R.id.ydpay_relative_9).setVisibility(View.VISIBLE);
        } else if (MethodUtils.matcher(serverType, ".{2}月嫂")) {
            serverLayoutType = 1;
            if (MethodUtils.isEmpty(serverName))
                serverName = "月子服务";
        } else if (MethodUtils.matcher(serverType, ".*育婴师")) {
            serverName = "育婴服务";
        } else if (MethodUtils.matcher(serverType, "[非住家].*") && MethodUtils.isEmpty(serverName)) {
            serverName = "月子帮教";
        }
        serverTitle_tv.setText(serverName);
        serverType_tv.setText(serverType);
        // yyShown is set before the copy, so later redraws keep whatever the user has typed since.
        if (mYyData != null && !yyShown) {
            yyShown = true;
            time_tv.setText(mYyData.getYy_time());
            phone_edt.setText(mYyData.getYy_phone());
            location_tv.setText(mYyData.getYy_location());
            if (!MethodUtils.isEmpty(mYyData.getYy_remark()))
                remark_edt.setText(mYyData.getYy_remark());
        }
        // In layout 1 the full-price row shows serverPrice; otherwise the deposit row shows
        // serverPrice with the service name beside it.
        if (serverLayoutType == 1) {
            type1.setVisibility(View.GONE);
            type2.setVisibility(View.VISIBLE);
            allPrice_tv.setText("¥ " + serverPrice);
        } else {
            payGold_tv1.setText("¥ " + serverPrice);
            server_name_tv.setText(serverName);
        }

        /*如果订单类型不为空*/
        if (order_Type != null) {
            // Paying an existing order forces the simple price row and locks the phone, whatever
            // layout the service type chose above.
            if (order_Type.equals("fianlpay") || order_Type.equals("orderpay")) {
                type1.setVisibility(View.VISIBLE);
                type2.setVisibility(View.GONE);
                /*订单价格*/
                payGold_tv1.setText("¥ " + serverPrice);

                phone_edt.setFocusable(false);
                phone_edt.setEnabled(false);

                if (order_Type.equals("fianlpay"))
                    server_name_tv.setText("尾款金额");
                else
                    server_name_tv.setText(serverName);
            }
        }
        // Shows the amount after the coupon, for example 8500 − 500 = "8000 元".
        pay_all_price.setText(amount + " 元");
        // The coupon label changes only once a coupon id exists, so a screen without a coupon
        // keeps the layout's default text.
        if (!MethodUtils.isEmpty(couponId)) {
            coupon_tv.setText("¥ " + couponPrice);
        }
    }

    /**
     * Handles the three payment toggles. The balance toggle is independent. Alipay and WeChat
     * exclude each other, and turning either off clears channelType to "" so the later checks see
     * no channel.
     */
    @OnClick({R.id.ydpay_relative_11, R.id.ydpay_relative_12, R.id.ydpay_relative_13})
    public void onSelectClick(View mView) {
        switch (mView.getId()) {
            case R.id.ydpay_relative_11: {
                if (select_balance.getVisibility() == View.GONE) {
                    isBalance = true;
                    select_balance.setVisibility(View.VISIBLE);
                } else {
                    isBalance = false;
                    select_balance.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.ydpay_relative_12: {
                if (select_alipay.getVisibility() == View.GONE) {
                    channelType = "alipay";
                    select_alipay.setVisibility(View.VISIBLE);
                    select_wenpay.setVisibility(View.GONE);
                } else {
                    select_alipay.setVisibility(View.GONE);
                    channelType = "";
                }
            }
            break;
            case R.id.ydpay_relative_13: {
                if (select_wenpay.getVisibility() == View.GONE) {
                    channelType = "wx";
                    select_wenpay.setVisibility(View.VISIBLE);
                    select_alipay.setVisibility(View.GONE);
                } else {
                    select_wenpay.setVisibility(View.GONE);
                    channelType = "";
                }
            }
            break;
        }
    }

    /**
     * Validates in a fixed order and reports only the first problem. Address and time are checked
     * by comparing the labels with their placeholder texts, so changing those placeholders in the
     * layout breaks these checks.
     */
    @OnClick({R.id.ydpay_sumbit_ibtn})
    public void onClieckPay(View mView) {
        if (!MethodUtils.isMobile(phone_edt.getText().toString().trim())) {
            ToastUtils.sendToast("请填写预约手机号码");
        } else if (location_tv.getText().toString().trim().equals("地址")) {
            ToastUtils.sendToast("请填写预约地址");
        } else if (time_tv.getText().toString().trim().equals("选择时间") || time_tv.getText().toString().trim().equals("请选择正确日期")) {
            ToastUtils.sendToast("请填写预约时间");
        } else if (MethodUtils.isEmpty(midwifeId)) {
            ToastUtils.sendToast("请选择您要预约的助产师");
        } else if (isAllPay == -1) {
            ToastUtils.sendToast("请选择你需要需要服务的金额!");
        } else {
            // With amount 0 and no balance, no payment method is required. With the balance
            // chosen, three outcomes follow: refuse, pay fully from the balance, or fall through
            // to the split payment below.
            if (amount != 0 || isBalance) {
                if (isBalance) {
                    // The balance starts at 0, is replaced when the user-info request succeeds
                    // and is set to −1 when it fails. This guard rejects a balance value of −1.
                    if (myBalance == -1) {
                        ToastUtils.sendToast("余额加载失败，请返回重试");
                        return;
                    }
                    // Example: balance 3000, amount 8500 and no channel: 3000 − 8500 < 0, so the
                    // user must pick Alipay or WeChat first.
                    if (((myBalance - amount) < 0) && MethodUtils.isEmpty(channelType)) {
                        ToastUtils.sendToast("余额不足时请至少选择一种支付方式");
                        return;
                    }
                    // 余额足够时全部由余额支付
                    if ((myBalance - amount) >= 0) {
                        progressDialogUtils.startDialog(this);
                        sumbit_imbtn.setClickable(false);
                        // The progress dialog and the disabled button are paired with this
                        // request. A result dialog closes the screen; a failed or unreadable reply
                        // re-enables the button and shows a toast.
                        startPay(channelType, (amount) + "",
                                BaseApplication.getInstance().getData(Const.USER_PHONE),
                                phone_edt.getText().toString().trim(),
                                location_tv.getText().toString().trim(),
                                time_tv.getText().toString().trim(),
                                mYyData != null && mYyData.isYy_is() ? mYyData.getYy_outTime() : "",
                                midwifeId,
                                midwifeName,
                                chenghu_edt.getText().toString().trim(),
                                remark_edt.getText().toString().trim(),
                                serverType, serverPrice + "",
                                MethodUtils.isEmpty(couponId) ? "0" : couponId,
                                isAllPay + "",
                                (amount) + "",
                                mYyData != null && mYyData.isYy_is() ? mYyData.getYy_type() : "",
                                new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<String> responseInfo) {
                                        progressDialogUtils.dismisDialog();
                                        try {
                                            JSONObject obj = new JSONObject(responseInfo.result);
                                            DialogEffectUtils effect = new DialogEffectUtils();
                                            // A message of 1 means the balance payment succeeded.
                                            // Either dialog finishes the activity when dismissed,
                                            // so the button stays disabled on these paths.
                                            if (obj.getInt("message") == 1) {
                                                effect.startDefult(YDPayActivity.this, "", "您使用余额支付订单成功,可在记录里查看!", new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog mView) {
                                                        mView.dismiss();
                                                        finish();
                                                    }
                                                });
                                            } else {
                                                effect.startDefult(YDPayActivity.this, "", "订单支付失败,可在记录里进行查看!", new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog mView) {
                                                        mView.dismiss();
                                                        finish();
                                                    }
                                                });
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            sumbit_imbtn.setClickable(true);
                                            ToastUtils.sendToast("订单支付失败,可在记录里进行查看!");
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException e, String msg) {
                                        progressDialogUtils.dismisDialog();
                                        sumbit_imbtn.setClickable(true);
                                        ToastUtils.sendToast("订单支付失败,可在记录里进行查看!");
                                    }
                                }, order_id, order_Type,cb_1.isChecked() ? serverPrice + "" : "0");
                        return;
                    }
                } else if (MethodUtils.isEmpty(channelType)) {
                    ToastUtils.sendToast("请选择一种支付方式进行支付");
                    return;
                }
            }
            // From here no progress dialog and no callback are passed, so nothing in this method
            // re-enables the button.
            sumbit_imbtn.setClickable(false);
            Toast.makeText(this, "支付中...", Toast.LENGTH_LONG).show();
            // This is the split payment. The external channel is charged only what the balance
            // cannot cover, and the balance field carries the whole balance. For example, with
            // amount 8500 and balance 3000, the channel gets "5500" and the balance argument is
            // "3000". When amount is 0 and the balance is not chosen, the checks above are skipped
            // and this call goes out with whatever channelType holds.
            startPay(channelType, isBalance ? (amount - myBalance) + "" : (amount) + "",
                    BaseApplication.getInstance().getData(Const.USER_PHONE),
                    phone_edt.getText().toString().trim(),
                    location_tv.getText().toString().trim(),
                    time_tv.getText().toString().trim(),
                    mYyData != null && mYyData.isYy_is() ? mYyData.getYy_outTime() : "",
                    midwifeId,
                    midwifeName,
                    chenghu_edt.getText().toString().trim(),
                    remark_edt.getText().toString().trim(),
                    serverType, serverPrice + "",
                    MethodUtils.isEmpty(couponId) ? "0" : couponId,
                    isAllPay + "",
                    (isBalance ? (myBalance) + "" : "0"),
                    mYyData != null && mYyData.isYy_is() ? mYyData.getYy_type() : "", order_id, order_Type,cb_1.isChecked() ? serverPrice + "" : "0");
        }
    }


    /**
     * Opens the pickers for address, time, midwife and coupon. The first three are refused for
     * existing-order payments. order_Type is dereferenced directly here, so it must not be null
     * when these rows are tapped.
     */
    @OnClick({R.id.ydpay_relative_3, R.id.ydpay_relative_4, R.id.ydpay_relative_5, R.id.ydpay_relative_9})
    public void onClieckSelect(View mView) {
        switch (mView.getId()) {
            case R.id.ydpay_relative_3:
                if (!order_Type.equals("fianlpay") && !order_Type.equals("orderpay")) {
                    Class c = MyLocationActivity.class;
                    // Without a stored location the user is sent to city selection first instead
                    // of the address list.
                    if (MethodUtils.isEmpty(BaseApplication.getInstance().getData(Const.LOCATION))) {
                        c = CommonCityActivity.class;
                    }
                    startActivityForResult(new Intent(this, c), 100);
                } else {
                    ToastUtils.sendToast("无法修改内容");
                }
                break;
            case R.id.ydpay_relative_4:
                if (!order_Type.equals("fianlpay") && !order_Type.equals("orderpay")) {
                    popWindToDateSelect(new DateSelectListener() {
                        @Override
                        public void dateResult(String date) {
                            time_tv.setText(date);
                        }
                    });
                } else {
                    ToastUtils.sendToast("无法修改内容");
                }
                break;
            case R.id.ydpay_relative_5:
                if (!order_Type.equals("fianlpay") && !order_Type.equals("orderpay")) {
                    Intent mIntent = new Intent(YDPayActivity.this, MidWifeListViewActivity.class);
                    mIntent.putExtra("server_type", serverType);
                    // The service type is passed so the midwife list can match it. The choice
                    // returns under request code 10000.
                    startActivityForResult(mIntent, 10000);
                } else {
                    ToastUtils.sendToast("无法修改内容");
                }
                break;
            case R.id.ydpay_relative_9: {
                // The coupon picker has no order-type check and returns under request code 10001.
                startActivityForResult(new Intent(this, CouponSelectActivity.class), 10001);
            }
            break;
        }
    }

    /**
     * Keeps the two pay options mutually exclusive. The other box is unchecked before the fields
     * are assigned, so the nested call (which sets 0 and −1) is overwritten by this call's values.
     */
    @OnCompoundButtonCheckedChange({R.id.ydpay_paytype_2_cb, R.id.ydpay_paytype_1_cb})
    public void onCheckedChanged(CompoundButton mButton, boolean b) {
        switch (mButton.getId()) {
            case R.id.ydpay_paytype_2_cb: {
                if (b) {
                    // b is true in this branch, so this always unchecks the deposit box.
                    cb_1.setChecked(b ? false : true);
                    selectServerPrice = serverPrice;
                    isAllPay = 1;
                } else {
                    selectServerPrice = 0;
                    isAllPay = -1;
                }
            }
            break;
            case R.id.ydpay_paytype_1_cb: {
                if (b) {
                    cb_2.setChecked(b ? false : true);
                    // Example: deposit 2000 with a 500 coupon gives amount 1500 in calculatePrice;
                    // full price 8500 with the same coupon gives 8000.
                    selectServerPrice = 2000;
                    isAllPay = 0;
                } else {
                    // Unchecking the active box leaves neither option set, and isAllPay −1 blocks
                    // onClieckPay.
                    selectServerPrice = 0;
                    isAllPay = -1;
                }
            }
            break;
        }
        // Runs after either branch, so the totals and labels follow every toggle.
        calculatePrice();
    }

    /**
     * Dispatches picker results by request and result code together. A result with a mismatched
     * result code is ignored, and the form keeps its previous values.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 100) {
            // The address is read back from application data, not from the returned intent, so the
            // picker must store it there first.
            location_tv.setText(BaseApplication.getInstance().getData(Const.LOCATION));
        }
        if (requestCode == 10000 && resultCode == 10000) {
            midwifeName = data.getStringExtra("midwife_name");
            midwifeId = data.getStringExtra("midwife_id");
            midwife_tv.setText(midwifeName);
        }
        if (requestCode == 10001 && resultCode == 10001) {

            couponName = data.getStringExtra("coupon_name");
            couponPrice = data.getIntExtra("coupon_price", 0);
            couponId = data.getStringExtra("coupon_id");
            // A coupon changes the amount, so the price is recomputed and the labels redrawn.
            calculatePrice();
        }

        // Payment result: any pay_result other than "success" shows the failure dialog, and both
        // dialogs finish the activity when dismissed.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg");
            String extraMsg = data.getExtras().getString("extra_msg");
            DialogEffectUtils effect = new DialogEffectUtils();
            if (result.equals("success"))
                effect.startDefult(YDPayActivity.this, "", "订单支付成功,可在记录里查看!", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog mView) {
                        mView.dismiss();
                        finish();
                    }
                });
            else
                effect.startDefult(YDPayActivity.this, "", "订单支付失败,可在记录里进行查看!", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog mView) {
                        mView.dismiss();
                        finish();
                    }
                });
        }
    }

    /**
     * 获取用户信息并显示用户的台券金额
     */
    private void getUserMessage(String phone) {
        // If the message is not 1, myBalance stays at its last value (0 at start); if the request
        // fails, it becomes −1 so a balance payment is refused. The balance label is left unchanged.
        ProtocolService.userMessage(phone, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UserBeans info = com.alibaba.fastjson.JSONObject.parseObject(responseInfo.result, UserBeans.class);
                if (info != null)
                    if (info.getMessage() == 1) {
                        userInfo = info.getData();
                        if (userInfo != null) {
                            myBalance = Integer.parseInt(userInfo.getM_user_money());
                            balance_tv.setText(myBalance + "元");
                        }
                    }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                myBalance = -1;
            }
        });
    }

    /**
     * Sole place that derives amount, and the usual entry point for redrawing the screen. Example:
     * selectServerPrice 2000 and couponPrice 2500 give −500, which is clamped to 0.
     */
    public void calculatePrice() {
        amount = selectServerPrice - couponPrice;
        if (amount < 0) {
            amount = 0;
        }
        setDefaultData();
    }
}
