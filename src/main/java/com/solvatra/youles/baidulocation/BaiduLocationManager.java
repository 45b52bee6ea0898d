/*
 * Wraps one Baidu LocationClient in a static instance. init builds the instance and registers it
 * as the client's location listener. startLocation and stopLocation change the client only when
 * its started state differs. Each non-null location is passed as province, city, district and
 * street strings to the callback set last. getInstance returns null until init has run.
 */
package com.solvatra.youles.baidulocation;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 百度定位,全局一个
 */
public class BaiduLocationManager implements BDLocationListener {

    private static BaiduLocationManager instance;
    private final Context context;
    private LocationClient mLocationClient;
    private LocationStrAddCallBack locationStrAddCallBack;

    private BaiduLocationManager(Context context) {
        this.context = context;
        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(this);
    }

    /**
     * 初始化,每个应用上下文只建一次
     */
    public static void init(Context context) {
        // A call with the same context object keeps the existing instance and its callback. A
        // different context builds a fresh client and a fresh instance with no callback set.
        if (instance == null || instance.context != context) {
            instance = new BaiduLocationManager(context);
        }
    }

    public static BaiduLocationManager getInstance() {
        return instance;
    }

    public void setLocationAddCallBack(LocationStrAddCallBack locationStrAddCallBack) {
        this.locationStrAddCallBack = locationStrAddCallBack;
    }

    public void startLocation() {
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }

    public void stopLocation() {
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null && locationStrAddCallBack != null) {
            locationStrAddCallBack.locationStrAdd(location.getProvince(), location.getCity(), location.getDistrict(), location.getStreet());
        }
    }

    public interface LocationStrAddCallBack {
        void locationStrAdd(String province, String city, String district, String street);
    }
}
