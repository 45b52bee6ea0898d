/*
 * Builds one POST request per server action and hands it to VtionHttpClient.post, which appends a
 * nonce and signature and sends it. Each method takes its arguments, places them under the
 * server's field names in a new RequestParams, and picks the URL from ProtocolConst. The caller's
 * RequestCallBack receives the raw string response; no parsing happens here. All methods are
 * static and share one application Context captured when the class loads.
 */
package com.solvatra.youles.networks;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.utils.MethodUtils;

import java.io.File;

public class ProtocolService {
    /**
     * Evaluated once at class load, so BaseApplication's instance must already exist before any
     * method here is first called.
     */
    private static Context context = BaseApplication.getInstance().getApplicationContext();

    //开通城市请求（首页）
    public static void getCitySelect(RequestCallBack<String> callBack){
        String url = ProtocolConst.CITY_SELECT;
        // No fields are added, so the body holds only the nonce and signature that
        // VtionHttpClient.post appends.
        RequestParams params = new RequestParams();
        VtionHttpClient.post(context,url,params,callBack);
    }

    //首页顶部条目
    public static void getTopViewPager(RequestCallBack<String> callBack){
        String url = ProtocolConst.TOP_VIEWPAGE;
        RequestParams params = new RequestParams();
        VtionHttpClient.post(context,url,params,callBack);
    }

    //上传未捕获错误
    public static void uploadUncach(File file,RequestCallBack<String> callBack){
        String url = ProtocolConst.UPLOAD_UNCACH;
        RequestParams params = new RequestParams();
        // The file is attached as a body part under the key "txt".
        params.addBodyParameter("txt",file);
        VtionHttpClient.post(context,url,params,callBack);
    }


    //获取验证码电话
    public static void getPhoneCode(String telePhone,RequestCallBack<String> callBack){
        String url = ProtocolConst.PHONE_CODE;
        RequestParams params = new RequestParams();
        // The phone number goes under "telephone", the key most user endpoints here use.
        params.addBodyParameter("telephone",telePhone);
        VtionHttpClient.post(context, url, params, callBack);
    }

    //用户登录请求
    public static void userLogin(String phone,String code,RequestCallBack<String> callBack){
        String url = ProtocolConst.USER_LOGN;
        RequestParams params = new RequestParams();
        params.addBodyParameter("telephone",phone);
        // The verification code is sent under the key "rand", alongside the phone under
        // "telephone".
        params.addBodyParameter("rand",code);
        VtionHttpClient.post(context,url,params,callBack);
    }

    //获取用户信息
    public static void userMessage(String userPhone,RequestCallBack<String> callBack){
        String url = ProtocolConst.USER_MESSAGE;
        RequestParams params = new RequestParams();
        // The user's phone is the only field; the server finds the user by it.
        params.addBodyParameter("telephone",userPhone);
        VtionHttpClient.post(context,url,params,callBack);
    }

    //从服务器更改用户信息
    public static void userMessageChang(String userPhone,String name,File file,RequestCallBack<String> callBack){
        String url = ProtocolConst.USER_MESSAGE_CHANG;
        RequestParams params = new RequestParams();
        params.addBodyParameter("telephone",userPhone);
        // Name and photo are optional: each is added only when present. A call with an empty name
        // and a null file therefore sends just the telephone. BitmapThread relies on the name
        // side, passing an empty name with a file.
        if (!MethodUtils.isEmpty(name)){
            params.addBodyParameter("name",name);
        }
        if (file != null){
            // The file is attached under "photo".
            params.addBodyParameter("photo",file);
        }
        VtionHttpClient.post(context,url,params,callBack);
    }

    //从服务器更改用户信息
    public static void userLocationChang(String userPhone,String address,RequestCallBack<String> callBack){
        // Hits the same endpoint as userMessageChang but sends an address instead of name or
        // photo. Unlike there, the address is added unconditionally.
        String url = ProtocolConst.USER_MESSAGE_CHANG;
        RequestParams params = new RequestParams();
        params.addBodyParameter("telephone",userPhone);
        params.addBodyParameter("address",address);
        VtionHttpClient.post(context, url, params, callBack);
    }

    //医师列表
    public static void midwifeListAndDetailed(String mid_id,String mid_city,String mid_type,RequestCallBack<String> callBack){
        String url = ProtocolConst.MID_WIFE;
        RequestParams params = new RequestParams();
        // All three values are added as given, with no empty check. A list query and a detail
        // query differ only in what the caller passes.
        params.addBodyParameter("midwife_id",mid_id);
        params.addBodyParameter("midwife_city",mid_city);
        params.addBodyParameter("midwife_type",mid_type);
        VtionHttpClient.post(context,url,params,callBack);
    }

    //医师搜索
    public static void midwifeSearch(String mid_name,String mid_city,RequestCallBack<String> callBack){
        String url = ProtocolConst.SEARCH_MID_WIFE;
        RequestParams params = new RequestParams();
        // The searched name goes under "search" and the city under "city".
        params.addBodyParameter("search",mid_name);
        params.addBodyParameter("city",mid_city);
        VtionHttpClient.post(context,url,params,callBack);
    }

    //获取预约价格信息
    public static void getPriceOfType(String priceType,String city,RequestCallBack<String> callBack){
        String url = ProtocolConst.MIDWIFE_TYPE_LIST;
        RequestParams params = new RequestParams();
        // The city is sent under the key "name", not "city". The price type goes under "type".
        params.addBodyParameter("type", priceType);
        params.addBodyParameter("name", city);
        VtionHttpClient.post(context,url,params,callBack);
    }

    //意见反馈
    public static void feedbackMessage(String phone,String content,RequestCallBack<String> callBack){
        String url = ProtocolConst.USER_FEEDBACK;
        RequestParams params = new RequestParams();
        // Phone and free-text content are sent unchanged.
        params.addBodyParameter("telephone",phone);
        params.addBodyParameter("content", content);
        VtionHttpClient.post(context, url, params, callBack);
    }

    //获取用户代金券
    public static void getMemberCoupon(String phone,String type,RequestCallBack<String> callBack){
        String url = ProtocolConst.MEMBER_COUPON;
        RequestParams params = new RequestParams();
        // The type string is forwarded as is; this class places no restriction on its values.
        params.addBodyParameter("telephone",phone);
        params.addBodyParameter("type", type);
        VtionHttpClient.post(context, url, params, callBack);
    }

    //获取代金券
    public static void getCouponCode(String phone,String code,RequestCallBack<String> callBack){
        String url = ProtocolConst.GET_COUPON;
        RequestParams params = new RequestParams();
        params.addBodyParameter("telephone",phone);
        // The coupon code is sent under the key "num".
        params.addBodyParameter("num", code);
        VtionHttpClient.post(context, url, params, callBack);
    }

    //提交预约
    public static void sumbitBespeak(String telephone,String pay_rec_telphone,String pay_rec_address,String pay_rec_time,String pay_rec_yctime,String pay_rec_beizhu,String type,RequestCallBack<String> callBack){
        String url = ProtocolConst.BESPEAK_SUMBIT;
        RequestParams params = new RequestParams();
        // The user's own phone goes under pay_rec_tel, while the pay_rec_telphone argument is a
        // separate value sent under its own key.
        params.addBodyParameter("pay_rec_tel",telephone);
        params.addBodyParameter("pay_rec_telphone",pay_rec_telphone);
        params.addBodyParameter("pay_rec_address",pay_rec_address);
        params.addBodyParameter("pay_rec_time",pay_rec_time);
        params.addBodyParameter("pay_rec_yctime",pay_rec_yctime);
        params.addBodyParameter("pay_rec_beizhu",pay_rec_beizhu);
        params.addBodyParameter("pay_rec_yytype",type);
        // Every booking submitted here carries pay_rec_yystatus "1"; callers cannot choose another
        // status.
        params.addBodyParameter("pay_rec_yystatus","1");
        VtionHttpClient.post(context, url, params, callBack);
    }

    //获取预约记录
    public static void getRecord(String phone, String type, RequestCallBack<String> callBack){
        String url = ProtocolConst.ORDER_RECODE;
        RequestParams params = new RequestParams();
        params.addBodyParameter("telephone",phone);
        params.addBodyParameter("type", type);
        VtionHttpClient.post(context, url, params, callBack);
    }

    //获取余额消费记录
    public static void getBalanceRecord(String phone,RequestCallBack<String> callBack){
        String url = ProtocolConst.BALANCE_RECORD;
        RequestParams params = new RequestParams();
        params.addBodyParameter("telephone",phone);
        VtionHttpClient.post(context, url, params, callBack);
    }

    //获取会员列表
    public static void getMember(RequestCallBack<String> callBack){
        String url = ProtocolConst.GET_MEMBER;
        // Like getCitySelect, the body holds nothing but the signing fields.
        RequestParams params = new RequestParams();
        VtionHttpClient.post(context, url, params, callBack);
    }

    //余额充值
    public static void payBalance(String phone,String coupon,String parentPhone,String type,String money,RequestCallBack<String> callBack){
        String url = ProtocolConst.PAY_BALANCE;
        RequestParams params = new RequestParams();
        // Mapping: phone to rech_tel, coupon to rech_coupon, parentPhone to rech_tjtel, type to
        // channel, money to amount.
        params.addBodyParameter("rech_tel",phone);
        params.addBodyParameter("rech_coupon",coupon);
        params.addBodyParameter("rech_tjtel",parentPhone);
        params.addBodyParameter("channel",type);
        params.addBodyParameter("amount",money);
        VtionHttpClient.post(context,url,params,callBack);
    }

    //开始支付
    public static void startPay(String channel,String amount,String phone,String pay_rec_telphone
            ,String pay_rec_address,String pay_rec_time,String pay_rec_yctime,String pay_rec_midid
            ,String pay_rec_midname,String pay_rec_name,String pay_rec_beizhu,String pay_rec_levelname
            ,String pay_rec_levelprice,String pay_rec_coupon,String pay_rec_ordstatus,String pay_rec_ordmoney
            ,String pay_rec_yytype,RequestCallBack<String> callBack,int isBalance,String order_id,String type,String pay_rec_balance){
        // Only isBalance 0 switches to START_PAY2. For example, 0 sends to Bespeak/bespeakadd,
        // while 1 or -1 stays on START_PAY. The body fields are identical for both URLs.
        String url = ProtocolConst.START_PAY;
        if (isBalance == 0){
            url = ProtocolConst.START_PAY2;
        }
        RequestParams params = new RequestParams();
        // The channel and amount fields go first, then the pay_rec_ fields in their parameter
        // order.
        params.addBodyParameter("channel", channel);
        params.addBodyParameter("amount", amount);
        params.addBodyParameter("pay_rec_tel", phone);
        params.addBodyParameter("pay_rec_telphone", pay_rec_telphone);
        params.addBodyParameter("pay_rec_address", pay_rec_address);
        params.addBodyParameter("pay_rec_time", pay_rec_time);
        params.addBodyParameter("pay_rec_yctime", pay_rec_yctime);
        params.addBodyParameter("pay_rec_midid", pay_rec_midid);
        params.addBodyParameter("pay_rec_midname", pay_rec_midname);
        params.addBodyParameter("pay_rec_name", pay_rec_name);
        params.addBodyParameter("pay_rec_beizhu", pay_rec_beizhu);
        params.addBodyParameter("pay_rec_levelname", pay_rec_levelname);
        params.addBodyParameter("pay_rec_levelprice", pay_rec_levelprice);
        params.addBodyParameter("pay_rec_coupon", pay_rec_coupon);
        params.addBodyParameter("pay_rec_ordstatus", pay_rec_ordstatus);
        params.addBodyParameter("pay_rec_ordmoney", pay_rec_ordmoney);
        params.addBodyParameter("pay_rec_yytype", pay_rec_yytype);
        // These three fields come from the parameters after callBack in the signature. Callers
        // must place the callback before isBalance, order_id, type and pay_rec_balance.
        params.addBodyParameter("order_id",order_id);
        params.addBodyParameter("type",type);
        params.addBodyParameter("pay_rec_balance",pay_rec_balance);
        VtionHttpClient.post(context, url, params, callBack);
    }

    //取消或者删除订单
    public static void cancelAndDelectOrder(int type,String phone,String orderId,RequestCallBack<String> callBack){
        String url = ProtocolConst.CANCEL_ORDER;
        // Only type 1 deletes. Any other value, such as 0 or 2, cancels.
        if (type == 1){
            url = ProtocolConst.DELETE_ORDER;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("telephone",phone);
        params.addBodyParameter("orderid",orderId);
        VtionHttpClient.post(context, url, params, callBack);
    }

    //再次预约
    public static void againlOrder(String orderId,RequestCallBack<String> callBack){
        String url = ProtocolConst.AGAIN_ORDER;
        RequestParams params = new RequestParams();
        // Only the order id is sent; no telephone accompanies it.
        params.addBodyParameter("orderid",orderId);
        VtionHttpClient.post(context, url, params, callBack);
    }
}
