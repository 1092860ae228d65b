/*
 * Shows a short toast telling the user how many points they gained; it is posted to a handler so
 * it runs on that handler's thread.
 */
package com.nd.tq.home.share;

import android.content.Context;
import android.widget.Toast;

class PointsToastRunnable implements Runnable {

  private final Context context;
  private final String points;

  PointsToastRunnable(Context context, String points) {
    this.context = context;
    this.points = points;
  }

  @Override
  public void run() {
    Toast.makeText(context, "获得" + points + "积分", Toast.LENGTH_SHORT).show();
  }
}
