/*
 * Sends HTTP requests through one shared xUtils HttpUtils client. post signs each call with a
 * fresh random nonce and a hash over TONK plus that nonce. get and clientUpdatePost send requests
 * unchanged.
 */
package com.solvatra.youles.networks;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvatra.youles.utils.SHA1Util;

import java.security.SecureRandom;

public class VtionHttpClient {
    public static final String TAG = "HttpClient";

    /**
     * A single client instance serves every request in the app; 6000 is passed to its constructor.
     */
    private static HttpUtils client = new HttpUtils(6000);

    private static final SecureRandom random = new SecureRandom();

    public static void get(String url, RequestCallBack<String> responseHandler) {
        client.send(HttpRequest.HttpMethod.GET, url, responseHandler);
    }

    //每次请求附带随机数及其签名
    public static void post(Context context,String url,RequestParams requestParams,RequestCallBack<String> responseHandler){

        // A fresh nonce is drawn per call from [0, Integer.MAX_VALUE) and sent as its decimal
        // string.
        String nonce = random.nextInt(Integer.MAX_VALUE)+"";

        // The signature is SHA1Util.hex_sha1 over TONK followed by the nonce. For example, nonce
        // "42" hashes TONK + "42".
        String signature = SHA1Util.hex_sha1(ProtocolConst.TONK+nonce);

        // Both fields are added to the caller's RequestParams object itself before sending.
        requestParams.addBodyParameter("nonce",nonce);

        requestParams.addBodyParameter("signature",signature);

        client.send(HttpRequest.HttpMethod.POST, url, requestParams, responseHandler);

    }

    public static void clientUpdatePost(String url,RequestParams requestParams,RequestCallBack<String> responseHandler){
        client.send(HttpRequest.HttpMethod.POST,url,requestParams,responseHandler);
    }

}
