// Stand-in for xUtils' BitmapUtils: display loads an http(s) URL or a file path off the main thread and
// sets the picture on the main thread; a picture that cannot be loaded leaves the view as it is.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {

    public BitmapUtils(Context context) {
    }

    /**
     * Unlike xUtils, nothing is cached: every display loads the picture again.
     */
    public void display(final ImageView imageView, final String uri) {
        if (uri == null) {
            return;
        }
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = uri.startsWith("http://") || uri.startsWith("https://") ? new URL(uri).openStream() : new FileInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            final Bitmap result = bitmap;
            if (result != null) {
                new Handler(Looper.getMainLooper()).post(() -> imageView.setImageBitmap(result));
            }
        }).start();
    }
}
