/*
 * Booking form for the service type given by MENU_TYPE, with start and end dates, contact phone,
 * location and remark. When no user is logged in, tapping any field or the submit button opens
 * LoginActivity instead. Otherwise dates come from popWindToDateSelect, and the location comes
 * from MyLocationActivity or CommonCityActivity under request 100. Submit checks the fields, packs
 * them into a YYServerData under "yy", opens BaseMenuServeActivity with "is_yy" set and finishes,
 * without contacting the server. subscribe instead sends the booking through sumbitBespeak and
 * forwards the same data only when the server replies with message 1.
 */
package com.solvatra.youles.activity.menuactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.citylocation.CommonCityActivity;
import com.solvatra.youles.activity.login.LoginActivity;
import com.solvatra.youles.activity.meactivity.MyLocationActivity;
import com.solvatra.youles.base.BaseActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.fragmentandcontral.beans.YYServerData;
import com.solvatra.youles.networks.ProtocolService;
import com.solvatra.youles.utils.MethodUtils;
import com.solvatra.youles.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_baseyymenu)
public class BaseMenuYYActivity extends BaseActivity {
    @ViewInject(R.id.onemenu_input_a)
    private TextView time;
    @ViewInject(R.id.onemenu_input_man)
    private EditText userPhone;
    @ViewInject(R.id.onemenu_input_b)
    private TextView outTime;
    @ViewInject(R.id.onemenu_input_c)
    private TextView location;
    @ViewInject(R.id.onemenu_input_remark)
    private EditText remark;
    /**
     * The input fields below are read into these only when submit is pressed.
     */
    private String inTimes;
    private String outTimes;
    private String locations;
    private String remarks;
    private String phones;
    /**
     * Parsed with Integer.parseInt in onCreate, so a missing or non-numeric extra throws
     * NumberFormatException.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        type = this.getIntent().getStringExtra(Const.MENU_TYPE);
        // getTitleOfType returns null for any type other than 2, 3, 4, 13 and 14.
        setActionBarTitle(getTitleOfType(Integer.parseInt(type)));
        setActionBarBack(this);
        if (!MethodUtils.isEmpty(BaseApplication.getInstance().getData(Const.LOCATION)))
            this.location.setText(BaseApplication.getInstance().getData(Const.LOCATION));
    }

    /**
     * Maps the service type to the Chinese booking title; types outside the five cases fall
     * through to null.
     */
    private String getTitleOfType(int type) {
        String title = null;
        switch (type) {
            case 2:
                title = "预约孕期厨娘";
                break;
            case 3:
                title = "预约月子服务";
                break;
            case 4:
                title = "预约育婴服务";
                break;
            case 13:
                title = "预约月子导师";
                break;
            case 14:
                title = "预约小月子";
                break;
        }
        return title;
    }

    @Override
    protected void onStart() {
        // Runs on every return to this screen, including coming back from LoginActivity, so the
        // phone field follows the current login state.
        super.onStart();
        setDatas();
        // The location is refreshed from storage only when a stored phone and a stored location
        // both exist.
        if (!MethodUtils.isEmpty(BaseApplication.getInstance().getData(Const.USER_PHONE))&&!MethodUtils.isEmpty(BaseApplication.getInstance().getData(Const.LOCATION)))
            this.location.setText(BaseApplication.getInstance().getData(Const.LOCATION));
    }

    /**
     * When logged out, the field holds the placeholder "请先登录" and cannot be focused. When logged
     * in, the stored phone is filled in only if the field is empty or still shows the placeholder,
     * so a number the user typed survives onStart. The cursor is then placed at the end.
     */
    private void setDatas() {
        if (BaseApplication.getInstance().needsLogin()) {
            userPhone.setText("请先登录");
            userPhone.setFocusableInTouchMode(false);
        } else {
            userPhone.setFocusableInTouchMode(true);
            userPhone.setFocusable(true);
            userPhone.requestFocus();
            if (MethodUtils.isEmpty(userPhone.getText().toString().trim())||userPhone.getText().toString().trim().equals("请先登录"))
                userPhone.setText(BaseApplication.getInstance().getData(Const.USER_PHONE));
            userPhone.setSelection(userPhone.getText().length());
        }
    }

    @OnClick({R.id.onemenu_input_man, R.id.onemenu_input_a, R.id.onemenu_input_b, R.id.onemenu_input_c, R.id.onemenu_sumbit})
    public void onTextToSelectLisent(View view) {
        // Any case that sets classType ends in the startActivity call at the bottom; the location
        // case returns early because it needs a result.
        Class classType = null;
        switch (view.getId()) {
            // When logged in, this case sets nothing, so the tap just edits the field.
            case R.id.onemenu_input_man:
                if (BaseApplication.getInstance().needsLogin()) {
                    classType = LoginActivity.class;
                }
                break;
            case R.id.onemenu_input_a:
                if (BaseApplication.getInstance().needsLogin()) {
                    classType = LoginActivity.class;
                } else
                    this.popWindToDateSelect(new DateSelectListener() {
                        @Override
                        public void dateResult(String string) {
                            time.setText(string);
                        }
                    });
                break;
            case R.id.onemenu_input_b:
                if (BaseApplication.getInstance().needsLogin()) {
                    classType = LoginActivity.class;
                } else
                    this.popWindToDateSelect(new DateSelectListener() {
                        @Override
                        public void dateResult(String string) {
                            outTime.setText(string);
                        }
                    });
                break;
            case R.id.onemenu_input_c:
                if (BaseApplication.getInstance().needsLogin()) {
                    classType = LoginActivity.class;
                } else {
                    classType = MyLocationActivity.class;
                    // With no stored location, the city picker opens instead of the location
                    // screen; both use request 100, which onActivityResult checks.
                    if (MethodUtils.isEmpty(BaseApplication.getInstance().getData(Const.LOCATION)))
                        classType = CommonCityActivity.class;
                    this.startActivityForResult(new Intent(this, classType), 100);
                    return;
                }
                break;
            case R.id.onemenu_sumbit:
                if (BaseApplication.getInstance().needsLogin()) {
                    classType = LoginActivity.class;
                } else {
                    phones = userPhone.getText().toString().trim();
                    inTimes = time.getText().toString().trim();
                    outTimes = outTime.getText().toString().trim();
                    remarks = remark.getText().toString().trim();
                    locations = location.getText().toString().trim();
                    // The phone must pass isMobile, the start date and location must be non-empty,
                    // and the start date must not be the "请选择正确日期" text; end date and remark are
                    // optional. For example, a valid phone with that text as the start date shows
                    // the toast and nothing is sent.
                    if (!MethodUtils.isMobile(phones) || MethodUtils.isEmpty(inTimes) || MethodUtils.isEmpty(locations) || inTimes.equals("请选择正确日期")) {
                        ToastUtils.sendToast("信息填写不完整");
                        return;
                    }
                    Intent intent = new Intent(this, BaseMenuServeActivity.class);
                    intent.putExtra(Const.MENU_TYPE, type);
                    // "is_yy" set to true makes BaseMenuServeActivity hand these extras to its
                    // fragments.
                    intent.putExtra("is_yy",true);
                    // Arguments go in the order flag, start, location, phone, remark, type, end,
                    // which differs from the order the fields are read above.
                    YYServerData yyServerData=new YYServerData(true,inTimes,locations,phones,remarks,type,outTimes);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("yy",yyServerData);
                    intent.putExtras(bundle);
                    this.startActivity(intent);
                    ToastUtils.sendToast("请选择相关服务标准");
                    // Finishing here means Back from the service screen skips this form.
                    this.finish();
                }
                break;
        }
        if (classType != null) {
            this.startActivity(new Intent(this, classType));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request and the result code must be 100; the location is read again from app
        // storage, not from the returned intent.
        if (requestCode == 100 && resultCode == 100) {
            this.location.setText(BaseApplication.getInstance().getData(Const.LOCATION));
        }
    }

    /**
     * Sends a booking to the server directly. On success it forwards the booking it sent.
     */
    public void subscribe(String phone, final String inTime, final String outTime, String location, String remark, final String type) {
        progressDialogUtils.startDialog(this);
        // The stored account phone goes first and the entered contact phone second.
        ProtocolService.sumbitBespeak(BaseApplication.getInstance().getData(Const.USER_PHONE), phone, location, inTime, outTime, remark, type, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialogUtils.dismisDialog();
                try {
                    // Only message == 1 counts as success. A body that is not JSON is logged and
                    // shown as a failure.
                    if (new JSONObject(responseInfo.result).getInt("message") == 1) {
                        ToastUtils.sendToast("预约成功");
                        Intent intent = new Intent(BaseMenuYYActivity.this, BaseMenuServeActivity.class);
                        intent.putExtra(Const.MENU_TYPE, type);
                        intent.putExtra("is_yy",true);
                        // Built the same way as on submit, so the service screen gets identical
                        // data whichever path is used.
                        YYServerData yyServerData=new YYServerData(true,inTime,location,phone,remark,type,outTime);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("yy",yyServerData);
                        intent.putExtras(bundle);
                        BaseMenuYYActivity.this.startActivity(intent);
                        BaseMenuYYActivity.this.finish();
                    } else {
                        ToastUtils.sendToast("预约失败");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.sendToast("预约失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only closes the progress dialog and shows no message.
                progressDialogUtils.dismisDialog();

            }
        });
    }


}
