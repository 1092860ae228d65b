/*
 * Animator listener that writes the fragment's pageIndex plus one into the given TextView when the
 * animation ends; start, cancel and repeat do nothing.
 */
package com.nd.tq.home.activity.inspiration;

import android.animation.Animator;
import android.widget.TextView;

/**
 * 空间数字增加动画
 *
 */
class CountIncrementListener implements Animator.AnimatorListener {
    final InspirationFragment fragment;
    private final TextView textView;

    CountIncrementListener(InspirationFragment fragment, TextView view) {
        this.fragment = fragment;
        textView = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The shown number is one-based: pageIndex 0 displays "1" and pageIndex 4 displays "5".
        textView.setText(String.valueOf(fragment.pageIndex + 1));
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
