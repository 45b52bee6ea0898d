// Stand-in for Baidu's location client (the GPS device): after start() it reports one fix on the main thread,
// taken from system property "baidu.location" ("province,city,district,street").
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Baidu's client can repeat fixes at a set scan interval; this posts one per start.
     */
    public void start() {
        started = true;
        String[] p = (System.getProperty("baidu.location", "广东省,深圳市,南山区,科技园路") + ",,,").split(",", -1);
        final BDLocation location = new BDLocation(p[0], p[1], p[2], p[3]);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
