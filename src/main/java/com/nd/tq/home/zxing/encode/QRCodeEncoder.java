/*
 * Reads the text and the barcode format from an encode intent. encodeAsBitmap asks
 * MultiFormatWriter for a BitMatrix of dimension by dimension with UTF-8 text. It turns each
 * module into an opaque black or white ARGB pixel in row-major order and copies the array into a
 * new bitmap.
 */
package com.nd.tq.home.zxing.encode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Turns the text of an encode intent ("ENCODE_DATA", in "ENCODE_FORMAT", QR code by default) into
 * a square black-on-white bitmap of the given size.
 */
public final class QRCodeEncoder {

	private final String contents;
	private final BarcodeFormat format;
	private final int dimension;

	public QRCodeEncoder(Context context, Intent intent, int dimension, boolean useVCard) {
		this.dimension = dimension;
		this.contents = intent.getStringExtra("ENCODE_DATA");
		String formatName = intent.getStringExtra("ENCODE_FORMAT");
		// An unknown format name makes valueOf throw IllegalArgumentException here, in the
		// constructor.
		this.format = formatName != null ? BarcodeFormat.valueOf(formatName) : BarcodeFormat.QR_CODE;
	}

	/**
	 * Null when there is nothing to encode.
	 */
	public Bitmap encodeAsBitmap() throws WriterException {
		if (contents == null || contents.length() == 0) {
			return null;
		}
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// A WriterException from the writer reaches the caller; the bitmap size comes from the
		// matrix rather than from dimension.
		BitMatrix matrix = new MultiFormatWriter().encode(contents, format, dimension, dimension, hints);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// Pixels are stored row by row: with width 200, module (3,2) lands at index 2*200+3 = 403.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The stride equals width, matching the row-major layout of the pixel array.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
