/*
 * Used as the end callback of an earlier animation: when it ends, the image is switched to resId
 * and shrinks from 1.3 times to normal size over 300 ms.
 */
package com.nd.tq.home.activity.inspiration;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * 缩放动画监听
 */
class ScaleAnimationListener implements Animation.AnimationListener {

    final InspirationFragment fragment;
    private final ImageView imageView;
    private final int resId;

    ScaleAnimationListener(InspirationFragment fragment, ImageView view , int resourceId) {
        this.fragment = fragment;
        imageView = view;
        resId = resourceId;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The new image is set before the shrink starts, so it first appears enlarged and then
        // settles to full size.
        imageView.setImageResource(resId);
        float pivotX = 0.5f;
        float pivotY = 0.5f;
        // Pivots at 0.5 relative to the view itself keep the scaling centred.
        Animation scaleAnimation = new ScaleAnimation(1.3f , 1f , 1.3f , 1f , Animation.RELATIVE_TO_SELF , pivotX , Animation.RELATIVE_TO_SELF , pivotY);
        scaleAnimation.setDuration(300);
        imageView.startAnimation(scaleAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
