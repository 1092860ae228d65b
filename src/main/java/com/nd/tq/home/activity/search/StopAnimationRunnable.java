/*
 * Wraps a stopAnimation call on one image view as a Runnable, so stopping the animation can be
 * posted to run later.
 */
package com.nd.tq.home.activity.search;

import android.widget.ImageView;

class StopAnimationRunnable implements Runnable {
    private final ImageView      imageView;
    final CloundBakeResultActivity activity;

    StopAnimationRunnable(CloundBakeResultActivity activity, ImageView iv) {
        this.activity = activity;
        this.imageView = iv;
    }

    @Override
    public void run() {
        activity.stopAnimation(imageView);
    }

}
