/*
 * Holds the request URLs for the app's server endpoints, each built by appending a
 * controller/action path to one base address, plus the token used to sign every signed POST.
 */
package com.solvatra.youles.networks;

public class ProtocolConst {

    /**
     * Reads the base from the youles.server system property, or falls back to the default. Every
     * constant below is concatenated at class initialisation, so the property must be set before
     * this class is first touched.
     */
    public static final String MAIN = System.getProperty("youles.server", "http://203.0.113.10/index.php/Home/");
    public static final String CITY_SELECT = MAIN + "Home/opencity";
    public static final String TOP_VIEWPAGE = MAIN + "Home/homepicture";
    public static final String UPLOAD_UNCACH = MAIN + "Home/abnormal";
    public static final String PHONE_CODE = MAIN + "Loginreg/message";
    public static final String USER_LOGN = MAIN + "Loginreg/logreg";
    public static final String USER_MESSAGE = MAIN + "Home/personal";
    /**
     * Shared by userMessageChang and userLocationChang, which differ only in the body fields they
     * send.
     */
    public static final String USER_MESSAGE_CHANG = MAIN + "Home/addpersonal";
    public static final String MID_WIFE = MAIN + "Midwife/midwifelist";
    public static final String SEARCH_MID_WIFE = MAIN + "Midwife/searchmidwife";
    public static final String MIDWIFE_TYPE_LIST = MAIN + "Bespeak/midwifetypelist";
    public static final String USER_FEEDBACK = MAIN + "Home/feedback";
    public static final String MEMBER_COUPON = MAIN + "Member/couponlist";
    public static final String GET_COUPON = MAIN + "Member/changecoupon";
    public static final String BESPEAK_SUMBIT = MAIN + "Bespeak/fribespeakadd";
    public static final String ORDER_RECODE = MAIN + "Bespeak/orderlist";
    public static final String BALANCE_RECORD = MAIN + "Member/consumerecord";
    public static final String GET_MEMBER = MAIN + "Member/memberlist";
    public static final String PAY_BALANCE = MAIN + "Member/addrecharge";
    /**
     * startPay uses this URL for any isBalance value except 0, which selects START_PAY2 instead.
     */
    public static final String START_PAY = MAIN + "Pingxx/pingxx";
    public static final String START_PAY2 = MAIN + "Bespeak/bespeakadd";
    public static final String CANCEL_ORDER = MAIN +"Bespeak/cancelorder";
    public static final String DELETE_ORDER = MAIN + "Bespeak/delorder";
    public static final String AGAIN_ORDER = MAIN + "Bespeak/bespeakorder";


    /**
     * VtionHttpClient.post puts this value in front of each request's nonce before hashing,
     * producing the signature field.
     */
    public static final String TONK = "YOUR_API_TOKEN";



}
