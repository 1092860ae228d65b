package com.nd.tq.home.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class BitmapUtils {

  // Returns the bottom rows of the source, flipped vertically, so that source plus result
  // fill the given total height; returns null when no extra height is needed.
  public static Bitmap cropAndFlip(final Bitmap source, final int height) {
    Bitmap bitmap = null;
    if (source != null && source.getHeight() > 0) {
      final Matrix matrix = new Matrix();
      matrix.preScale(1.0f, -1.0f);
      final int validHeight = height - source.getHeight();
      if (validHeight > 0) {
        // Example: source height 100 and height 130 give validHeight 30, so rows 70 to 99 are
        // copied and flipped.
        int offset = source.getHeight() - validHeight;
        int h = validHeight;
        // An offset of 1 or less, even a negative one, flips the whole source instead, so the
        // result can be shorter than needed.
        if (offset <= 1) {
          offset = 0;
          h = source.getHeight();
        }
        bitmap = Bitmap.createBitmap(source, 0, offset, source.getWidth(), h, matrix, false);
        final Canvas canvas = new Canvas(bitmap);
      }
    }
    return bitmap;
  }
}
