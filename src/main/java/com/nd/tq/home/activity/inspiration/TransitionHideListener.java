/*
 * Listener for the detail fragment's hide transition. At start it hides the cover view if one was
 * given, along with the 3D button and the content view. When the animation ends or is cancelled,
 * it dismisses the fragment.
 */
package com.nd.tq.home.activity.inspiration;

import android.animation.Animator;
import android.view.View;

/**
 * 过渡动画监听器
 * 
 */
class TransitionHideListener implements Animator.AnimatorListener {
    final InspirationFragment fragment;
    private final View coverView;
    private final View contentView;

    TransitionHideListener(InspirationFragment fragment, View cover, View content) {
        this.fragment = fragment;
        coverView = cover;
        contentView = content;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // coverView may be null, but contentView and fragment.button3D must be set.
        if (coverView != null) {
            coverView.setVisibility(View.INVISIBLE);
        }

        fragment.button3D.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        fragment.dismissFragment();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        fragment.dismissFragment();
    }
}
