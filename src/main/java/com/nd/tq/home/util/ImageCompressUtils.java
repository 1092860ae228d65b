/*
 * The image is decoded twice, first for its bounds only and then at the chosen sample size. When
 * decoding or writing fails, the method returns the source path, so the caller can still upload
 * the original.
 */
package com.nd.tq.home.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片：长边缩到 MAX_SIDE 以内，存为 JPEG (质量 80)，返回目标路径
 */
public class ImageCompressUtils {
	private static final int MAX_SIDE = 1280;

	public static String compress(String srcPath, String destPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int side = Math.max(options.outWidth, options.outHeight);
		options.inSampleSize = 1;
		// The sample size doubles until the long side fits, so a 4000 px side goes 4000, then
		// 2000, then 1000 at inSampleSize 4.
		while (side / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		if (bitmap == null) {
			return srcPath;
		}
		File dest = new File(destPath);
		// A bare file name has no parent, so no directories are made.
		if (dest.getParentFile() != null) {
			dest.getParentFile().mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(dest);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (IOException e) {
			e.printStackTrace();
			return srcPath;
		} finally {
			// The bitmap is recycled on success and on failure alike.
			bitmap.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return destPath;
	}

	public static String compressImage(String srcPath, String destPath) {
		return compress(srcPath, destPath);
	}
}
