/*
 * Receives ShareSDK share results. Only a completed share acts, starting a PointsFetchThread that
 * may post a points toast through the handler; cancellations and errors do nothing.
 */
package com.nd.tq.home.share;

import android.content.Context;
import android.os.Handler;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareListener implements PlatformActionListener {

  private final Handler handler;
  private final Context context;

  ShareListener(Handler handler, Context context) {
    this.handler = handler;
    this.context = context;
  }

  @Override
  public void onCancel(Platform platform, int action) {
  }

  @Override
  public void onComplete(Platform platform, int action, HashMap res) {
    new PointsFetchThread(handler, context).start();
  }

  @Override
  public void onError(Platform platform, int action, Throwable throwable) {
  }
}
