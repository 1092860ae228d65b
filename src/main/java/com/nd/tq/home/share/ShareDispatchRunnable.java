/*
 * Holds one share request's arguments so ShareUtils.dispatchShare can run later with them, for
 * example after being posted to the main looper.
 */
package com.nd.tq.home.share;

import android.content.Context;
import android.os.Bundle;

class ShareDispatchRunnable implements Runnable {
  private final Context context;
  private final Object data;
  private final String platform;
  private final Bundle extras;
  private final ShareType type;
  private final boolean silent;

  ShareDispatchRunnable(
      Context context, ShareType type, final Object data, boolean silent, String platform, Bundle extras) {
    this.context = context;
    this.type = type;
    this.data = data;
    this.silent = silent;
    this.platform = platform;
    this.extras = extras;
  }
  
  @Override
  public void run() {
    ShareUtils.dispatchShare(context, type, data, silent, platform, extras);
  }
}
