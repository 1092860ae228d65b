/*
 * Ends the rotation chain started by RotateInAnimationListener. Once the forward rotation
 * finishes, it turns the view from the angle where it stopped back to 0, using the same duration
 * and pivot.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class RotateOutAnimationListener implements Animation.AnimationListener {

    final RotateInAnimationListener parent;
    private final View view;
    private final float startAngle;
    private final int duration;
    RotateOutAnimationListener(RotateInAnimationListener parent, float startAngle,
            int duration, View view) {
        super();
        this.parent = parent;
        this.startAngle = startAngle;
        this.duration = duration;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // startAngle receives the end angle of the forward rotation, so a rotation from 0 to 30
        // degrees is followed by one from 30 back to 0.
        RotateAnimation rotateAnimation = new RotateAnimation(startAngle,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setRepeatCount(0);
        // No listener is set here, so the chain stops after this rotation.
        view.startAnimation(rotateAnimation);
    }
}
