/*
 * Chains rotations on a view. When the animation it listens to ends, it starts a rotation from the
 * start angle to the end angle. RotateOutAnimationListener then turns the view from the end angle
 * back to 0.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class RotateInAnimationListener implements Animation.AnimationListener{

    final IntelligentActivity activity;
    
    private final float startAngle;

    private final float endAngle;

    private final int duration;

    private final View view;
    
    RotateInAnimationListener(IntelligentActivity activity,
            float startAngle, float endAngle, int duration, View view) {
        super();
        this.activity = activity;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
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
        // The pivot is half the parent's width across and at the top edge, both measured against
        // the parent rather than the view.
        RotateAnimation rotateAnimation = new RotateAnimation(startAngle,
                endAngle, Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        rotateAnimation.setDuration(duration);
        // A repeat count of 0 plays the rotation once.
        rotateAnimation.setRepeatCount(0);
        view.startAnimation(rotateAnimation);
        // The listener is set right after the animation starts, which works because the end is
        // only reported on a later frame.
        rotateAnimation.setAnimationListener(new RotateOutAnimationListener(this, endAngle, duration, view));
    }
}
