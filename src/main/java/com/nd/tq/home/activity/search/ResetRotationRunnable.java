/*
 * Turns a view back to 0 degrees over 500 ms with a decelerating curve; RotateViewRunnable
 * schedules it to run when its own rotation ends.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

class ResetRotationRunnable implements Runnable{

    final RotateViewRunnable parent;
    
    private final View view;
    
    ResetRotationRunnable(RotateViewRunnable parent, View view) {
        super();
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void run() {
        view.animate().setDuration(500).setInterpolator(new DecelerateInterpolator()).rotation(0f)
                .start();
    }
}
