// Stand-in for xUtils' HttpUtils: sends a request with HttpURLConnection on a background thread (POST
// form-encoded, or multipart/form-data when a File parameter is present) and calls back on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class HttpUtils {
    private final int timeout;

    public HttpUtils(int timeout) {
        this.timeout = timeout;
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * Starts one new thread per call and returns nothing, whereas xUtils runs requests on its own
     * thread pool and its send returns an HttpHandler that can cancel them.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                conn.setRequestMethod(method.name());
                if (method == HttpRequest.HttpMethod.POST) {
                    writeBody(conn, params);
                }
                int status = conn.getResponseCode();
                String msg = status + " " + conn.getResponseMessage();
                String body;
                try (InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream()) {
                    body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                conn.disconnect();
                if (status >= 400) {
                    onMain(() -> callBack.onFailure(new HttpException(msg, null), msg));
                } else {
                    onMain(() -> callBack.onSuccess(new ResponseInfo<>(body)));
                }
            } catch (IOException e) {
                onMain(() -> callBack.onFailure(new HttpException(e.toString(), e), e.toString()));
            }
        }).start();
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
        boolean multipart = false;
        if (params != null) {
            for (Map.Entry<String, Object> p : params.getBodyParams()) {
                multipart |= p.getValue() instanceof File;
            }
        }
        String boundary = "----xutils" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (params != null) {
            for (Map.Entry<String, Object> p : params.getBodyParams()) {
                Object value = p.getValue() == null ? "" : p.getValue();
                if (multipart) {
                    String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getKey() + "\"";
                    if (value instanceof File) {
                        head += "; filename=\"" + ((File) value).getName() + "\"\r\nContent-Type: application/octet-stream";
                    }
                    body.write((head + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    body.write(value instanceof File ? Files.readAllBytes(((File) value).toPath())
                            : value.toString().getBytes(StandardCharsets.UTF_8));
                    body.write("\r\n".getBytes(StandardCharsets.UTF_8));
                } else {
                    String pair = (body.size() > 0 ? "&" : "") + URLEncoder.encode(p.getKey(), "UTF-8") + "="
                            + URLEncoder.encode(value.toString(), "UTF-8");
                    body.write(pair.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        if (multipart) {
            body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + boundary
                : "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            body.writeTo(out);
        }
    }
}
