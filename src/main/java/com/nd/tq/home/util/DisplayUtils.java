/*
 * Converts density-independent sizes and screen percentages to pixels from values cached in
 * AppState, and reads live display metrics from a Context's resources.
 */
package com.nd.tq.home.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.nd.tq.home.config.AppState;

public class DisplayUtils {

  public static int dpToPx(final float dp) {
    // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. density 1.5
    // and 11 dp give 16.5 + 0.5 = 17.
    return (int) (AppState.density * dp + 0.5f);
  }

  public static int percentOfLargerSide(final int percent) {
    // Uses whichever screen dimension is larger; integer division truncates, e.g. 33 percent of
    // 1280 gives 422.
    return (AppState.screenSize[0] < AppState.screenSize[1]) ? (AppState.screenSize[1] * percent / 100) : (AppState.screenSize[0] * percent / 100);
  }

  public static DisplayMetrics getDisplayMetrics(final Context ctx) {
    final Resources resources = ctx.getResources();
    return resources.getDisplayMetrics();
  }

  public static int getScreenWidth(final Context ctx) {
    return getDisplayMetrics(ctx).widthPixels;
  }

  public static int getScreenHeight(final Context ctx) {
    return getDisplayMetrics(ctx).heightPixels;
  }
}
