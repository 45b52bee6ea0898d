/*
 * Holds shared constants: keys for the app's SharedPreferences file, activity request and result
 * codes, date pattern strings, contact numbers, icon resources and payment codes. BaseApplication
 * stores data under APP_CONFIG with keys such as CITY, and BaseActivity starts payment with
 * REQUEST_CODE_PAYMENT.
 */
package com.solvatra.youles.base;

import com.solvatra.youles.R;

public class Const {
    /**
     * 配置文件 key
     */
    public final static String APP_CONFIG = "YZC";
    /**
     * 记录 本城市
     */
    public final static String CITY = "city_select";
    /**
     * 记录定位地址，起始位置等，起始位置地址等
     */
    public final static String LOCATION = "my_location";

    /**
     * Each pair gives the request code passed to startActivityForResult and the code the called
     * screen sets as its result.
     */
    public final static int CODE_LOCATION_REQUEST = 100;
    public final static int CODE_LOCATION_RESULT = 100;

    public final static int CODE_SELECT_LOCATION_REQUEST = 100;
    public final static int CODE_SELECT_LOCATION_RESULT = 100;

    public final static int CODE_LOGIN_REQUEST = 1002;
    public final static int CODE_LOGIN_RESULT = 1002;
    public final static int CODE_LOGIN_RESULT_CLSE = 1003;

    public final static int CODE_SELECT_USERINFO_REQUEST = 1005;
    public final static int CODE_SELECT_USERINFO_RESULT = 1005;

    public final static int CODE_SELECT_USERNAME_REQUEST = 1005;
    public final static int CODE_SELECT_USERNAME_RESULT = 1005;

    public final static int MIN_PWD_LENGTH = 6;

    /*****
     * 用户登录信息
     */
    public final static String USER_PHONE = "user_phone";
    /**
     * needsLogin reads USER_PHONE from the APP_CONFIG preferences.
     */
    public final static String USER_ICO = "user_ico";
    public final static String USER_NAME = "user_name";
    public final static String USER_INFO = "user_info";
    public final static String USER_BLANACE = "user_blanace";

    /**
     * 记录 menu 状态
     */
    public final static String MENU_TYPE = "menu_type";

    /**
     * 记录 app 是否是第一次登录
     */
    public final static String APP_FIRST = "is_frist_app";

    /******
     * 接口属性
     */
    //保姆ID
    public static final String MID_WIFE_ID = "mid_wife_id";

    //TIME 格式化
    public static final String TIME_FORMATE_1 = "yyyy-MM-dd HH:mm:ss";
    /**
     * Written in SimpleDateFormat pattern letters: TIME_FORMATE_2 leaves out the year and seconds,
     * and TIME_FORMATE_4 holds only the time of day.
     */
    public static final String TIME_FORMATE_2 = "MM-dd HH:mm";
    public static final String TIME_FORMATE_3 = "MM-dd";
    public static final String TIME_FORMATE_4 = "HH:mm:ss";
    public static final String TIME_FORMATE_5 = "yyyy-MM-dd";
    public static final String TIME_FORMATE_6 = "yyyy";

    //电话
    public static final String SHOW_PHONE = "400-000-0000";
    /**
     * The same number as SHOW_PHONE with the hyphens removed, leaving digits only.
     */
    public static final String CALL_PHONE = "4000000000";

    //保姆 图标
    public static final int ICON_NO = R.drawable.viewpage_icon_no;
    /**
     * Drawable resource ids, fixed when the app is built.
     */
    public static final int ICON_OK = R.drawable.viewpage_icon_ok;

    //所需数据,数据都在 user_info,NURSE_DAY,NURSE_GOLD 基本不会变动，所以只记录
    public static final String NURSE_NAME = "serve_name";
    public static final String NURSE_DAY = "serve_day";
    public static final String NURSE_GOLD = "serve_gold";
    public static final String NURSE_GRADE = "serve_grade";

    //加入未捕获的异常
    public static final String UNCATCH = "uncach";

    /**
     * 支付
     */
    public static final  int REQUEST_CODE_PAYMENT = 1;
    /**
     * Paired with REQUEST_CODE_PAYMENT, which BaseActivity passes when it opens the payment
     * screen; that request code and the success result are both 1.
     */
    public static final  int RESULT_CODE_PAYOK = 1;
    public static final  int RESULT_CODE_PAYNO = -1;


}
