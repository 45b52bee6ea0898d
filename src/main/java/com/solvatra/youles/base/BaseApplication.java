/*
 * Sets up process-wide services when the app starts and exposes itself through a static instance
 * for preferences and login checks. onCreate starts crash reporting and push, runs a location
 * lookup only when no city is stored, then initializes the map SDK. setData and getData write and
 * read string values in the private preferences file named by Const.APP_CONFIG.
 */
package com.solvatra.youles.base;

import android.app.Application;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.solvatra.youles.baidulocation.BaiduLocationManager;
import com.solvatra.youles.utils.MethodUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class BaseApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    public static BaseApplication application;

    private SharedPreferences mSharedPreferences; // 配置文件对象

    @Override
    public void onCreate() {
        super.onCreate();
        // Bugly
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);

        application = this;
        //JPush
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        // 获取定位
        if (MethodUtils.isEmpty(getData(Const.CITY))) {
            getLocation();
        }
        // 地图服务
        SDKInitializer.initialize(this);
    }

    public static BaseApplication getInstance() {
        return application;
    }

    /**
     * 利用SharedPreferences将数据存在本地
     *
     * @param key
     * @param value
     */
    public void setData(String key, String value) {
        mSharedPreferences = getSharedPreferences(Const.APP_CONFIG, MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        // commit writes to disk synchronously before returning.
        editor.commit();
    }

    /**
     * 通过key 取数据
     *
     * @param key
     * @return
     */
    public String getData(String key) {
        mSharedPreferences = getSharedPreferences(Const.APP_CONFIG, MODE_PRIVATE);
        // A missing key yields the four-letter string "null", not a null reference.
        return mSharedPreferences.getString(key, "null");
    }

    /******************************** 登录 **************************************/

    /**
     * @return 是否需要登录（未存手机号）
     */
    public boolean needsLogin() {
        // True when MethodUtils.isEmpty judges the stored phone value empty.
        return MethodUtils.isEmpty(getData(Const.USER_PHONE));
    }

    /********************************** 定位 ***************************************/

    /**
     * 定位
     */
    private void getLocation() {
        BaiduLocationManager.init(getApplicationContext());
        final BaiduLocationManager manager = BaiduLocationManager.getInstance();
        manager.setLocationAddCallBack(new BaiduLocationManager.LocationStrAddCallBack() {
            @Override
            public void locationStrAdd(String province, String city, String district, String street) {
                // Checks again inside the callback so that a city saved in the meantime is kept,
                // then stops location after this first result.
                if (MethodUtils.isEmpty(getData(Const.CITY))) {
                    setData(Const.CITY, city);      //存放定位城市
                }
                manager.stopLocation();
            }
        });
        manager.startLocation();
    }
}
