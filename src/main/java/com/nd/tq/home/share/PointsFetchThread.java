/*
 * Calls CaseApi's exchange action off the main thread and, if it returns a non-empty points
 * string, posts a toast runnable to the given handler.
 */
package com.nd.tq.home.share;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.CaseApi;

class PointsFetchThread extends Thread {

  private final Handler handler;
  private final Context context;

  PointsFetchThread(Handler handler, Context context) {
    this.handler = handler;
    this.context = context;
  }

  @Override
  public void run() {
    ApiResult result = CaseApi.getInstance().exchangeAction("10008");
    // Only status 0 counts as success; any other status shows nothing.
    if (result.getStatus() == 0) {
      String points = (String)result.getData();
      if (!TextUtils.isEmpty(points))
        handler.post(new PointsToastRunnable(context, points));
    }
  }
}
