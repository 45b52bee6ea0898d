package com.solvatra.youles;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.networks.ProtocolService;
import com.solvatra.youles.stubserver.AppServer;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Test helper: one server stand-in per run, the app pointed at it, and waiting on the main looper. */
public final class TestApp {

    public static final AppServer SERVER;

    static {
        try {
            SERVER = AppServer.start(0);
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("youles.server", SERVER.baseUrl());
    }

    private TestApp() {
    }

    /** Runs the main looper until the condition holds, or fails after 10 seconds. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sends one request through the app's ProtocolService and answers the server's reply. */
    public static JSONObject call(Consumer<RequestCallBack<String>> request) {
        final String[] reply = new String[1];
        request.accept(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                reply[0] = info.result;
            }

            @Override
            public void onFailure(HttpException e, String s) {
                reply[0] = "{\"failure\":\"" + s + "\"}";
            }
        });
        waitFor(() -> reply[0] != null);
        return JSON.parseObject(reply[0]);
    }

    /** Logs the phone in on the server with its code and saves it as LoginActivity does. */
    public static void login(String phone) {
        call(cb -> ProtocolService.getPhoneCode(phone, cb));
        call(cb -> ProtocolService.userLogin(phone, SERVER.lastCode(phone), cb));
        BaseApplication.getInstance().setData(Const.USER_PHONE, phone);
    }
}
