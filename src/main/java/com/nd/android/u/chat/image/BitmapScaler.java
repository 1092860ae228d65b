package com.nd.android.u.chat.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.nd.android.u.chat.util.ImageFileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmaps for the chat screens: a picked picture decoded at a bounded size, and the handwriting
 * canvas cropped and saved as an image file to send.
 */
public class BitmapScaler {

	/**
	 * The picture to send: sides at most 480 px when originBitmap is set, else at most 1280 px
	 * (the sizes SendImageActivity uses).
	 */
	public static Bitmap decodeBitmap(Context context, Uri uri, boolean originBitmap) {
		return loadScaledBitmap(context, uri, originBitmap ? 480 : 1280);
	}

	/**
	 * Decodes uri with the smallest power-of-two sample size that keeps both sides at or below
	 * targetSize; null when the picture cannot be read.
	 */
	public static Bitmap loadScaledBitmap(Context context, Uri uri, int targetSize) {
		Bitmap bitmap = null;
		InputStream inputStream = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			inputStream = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(inputStream, null, options);
			inputStream.close();
			int inSampleSize = 1;
			while (options.outWidth / inSampleSize > targetSize
					|| options.outHeight / inSampleSize > targetSize) {
				inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = inSampleSize;
			inputStream = context.getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Crops bitmap to the box (left, top)-(right, bottom) and saves it as a PNG file named by the
	 * current milliseconds in the chat image folder.
	 */
	public static File cropAndSave(Bitmap bitmap, float left, int right, float top, int bottom) throws IOException {
		Bitmap cropped = Bitmap.createBitmap(bitmap, (int) left, (int) top, right - (int) left, bottom - (int) top);
		File file = new File(ImageFileUtil.getImageDir(), System.currentTimeMillis() + ".png");
		ImageFileUtil.saveBitmap(file, cropped);
		return file;
	}
}
