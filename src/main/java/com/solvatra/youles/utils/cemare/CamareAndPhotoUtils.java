/*
 * Runs as a short-lived activity. onCreate names a new file in the external cache, or in the
 * internal cache when that is null. It then starts either the camera, told to write into that
 * file, or the gallery picker when the type extra is 1. onActivityResult copies a picked content
 * Uri into that same file, sets RESULT_OK with the file Uri or else RESULT_CANCELED, and finishes.
 */
package com.solvatra.youles.utils.cemare;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照(type 0)或从相册选图(type 1),结果以图片文件的 Uri 返回
 */
public class CamareAndPhotoUtils extends Activity {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PHOTO = 2;

    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        file = new File(dir, "ico_" + System.currentTimeMillis() + ".jpg");
        // Any type other than 1, including a missing extra that defaults to 0, opens the camera.
        if (getIntent().getIntExtra("type", 0) == 1) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PHOTO);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the camera path, RESULT_OK alone counts as success. The picture is expected to be
        // already in the file passed as EXTRA_OUTPUT.
        boolean ok = resultCode == RESULT_OK;
        if (ok && requestCode == REQUEST_PHOTO) {
            // 相册返回的是 content Uri,先复制成文件
            ok = data != null && data.getData() != null && copy(data.getData());
        }
        if (ok) {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Returns false on any IOException while opening or copying, which onActivityResult answers
     * with RESULT_CANCELED.
     */
    private boolean copy(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
