/*
 * Listener for a fade-in: it makes the image visible at start and holds the fragment's autoPlay at
 * false while the animation runs.
 */
package com.nd.tq.home.activity.inspiration;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

/**
 * 渐显动画监听器
 * 
 */
class ViewFadeInListener implements Animator.AnimatorListener {
    final InspirationFragment fragment;
    private final ImageView view;

    ViewFadeInListener(InspirationFragment fragment, ImageView image) {
        this.fragment = fragment;
        view = image;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // End and cancel both set autoPlay to true rather than restoring its earlier value, so a
        // false value from before the fade is lost.
        fragment.autoPlay = false;
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        fragment.autoPlay = true;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        fragment.autoPlay = true;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
