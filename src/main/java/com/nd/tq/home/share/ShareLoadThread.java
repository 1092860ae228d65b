/*
 * Runs in the background when ShareUtils.share finds its settings not yet loaded: it calls
 * VersionApi and ShareUrlBuilder, then posts a ShareDispatchRunnable with the same arguments to
 * the main looper.
 */
package com.nd.tq.home.share;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.nd.tq.home.api2.ShareUrlBuilder;
import com.nd.tq.home.api2.VersionApi;

class ShareLoadThread extends Thread {
  private final Context context;
  private final Object data;
  private final String platform;
  private final Bundle extras;
  private final ShareType type;
  private final boolean silent;

  ShareLoadThread(Context context, ShareType type, final Object data,
      boolean silent, String platform, Bundle extras) {
    this.context = context;
    this.type = type;
    this.data = data;
    this.silent = silent;
    this.platform = platform;
    this.extras = extras;
  }

  @Override
  public void run() {
    VersionApi.getInstance().refreshVersionCode();
    ShareUrlBuilder.getInstance().isShareEnabled();
    // The dispatch goes to the main looper because it builds and shows share dialogs, which must
    // happen on the UI thread.
    new Handler(context.getMainLooper()).post(new ShareDispatchRunnable(
        context, type, data, silent, platform, extras));
  }
}
