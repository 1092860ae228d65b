/*
 * Turns a view to a given angle over 500 ms with an accelerating curve and, when that ends, hands
 * it to ResetRotationRunnable to turn back to 0.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

class RotateViewRunnable implements Runnable{
    
    final IntelligentActivity activity;
    
    private final View view;
    private final float angle;
    
    RotateViewRunnable(IntelligentActivity activity, View view, float angle) {
        super();;
        this.activity = activity;
        this.view = view;
        this.angle = angle;
    }

    @Override
    public void run() {

        // No start() call is needed, because a ViewPropertyAnimator begins on its own once its
        // properties are set.
        view.animate().setDuration(500).rotation(angle)
                .setInterpolator(new AccelerateInterpolator()).withEndAction(new ResetRotationRunnable(this, view));
    }
}
