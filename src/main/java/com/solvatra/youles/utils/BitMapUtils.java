/*
 * Shrinks a picture file in two passes and writes the result beside it as a new temporary JPEG. A
 * bounds-only decode picks a power-of-two sample size. The sampled bitmap is then recompressed at
 * falling quality until it fits.
 */
package com.solvatra.youles.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitMapUtils {

	/**
	 * 压缩图片:边长缩到 1280 以内,JPEG 质量逐步降到 100KB 以下,存为新文件
	 *
	 * @return 压缩后的文件,不是图片时为 null
	 */
	public static File getimage(File file) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(file, options);
		int sample = 1;
		// Example: for 3000 x 2000, 3000/1 and 3000/2 = 1500 exceed 1280, while 3000/4 = 750 does
		// not. So sample is 4 and the bitmap decodes at about 750 x 500.
		while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = decode(file, options);
		// Content that BitmapFactory cannot decode leaves bitmap null, and no output file is
		// created.
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Quality steps 90, 80 and so on down to 10. At 10 the loop stops even if the data is
		// still over 100KB.
		while (out.size() > 100 * 1024 && quality > 10) {
			out.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		bitmap.recycle();
		File result = File.createTempFile("ico_", ".jpg", file.getParentFile());
		FileOutputStream fos = new FileOutputStream(result);
		try {
			out.writeTo(fos);
		} finally {
			fos.close();
		}
		return result;
	}

	private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
		FileInputStream in = new FileInputStream(file);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
