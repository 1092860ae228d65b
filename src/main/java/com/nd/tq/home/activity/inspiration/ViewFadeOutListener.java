/*
 * Listener that makes the given view visible when the animation starts and calls
 * fragment.setupRoomBanner when it ends; cancel and repeat do nothing here.
 */
package com.nd.tq.home.activity.inspiration;

import android.animation.Animator;
import android.view.View;

/**
 * 动画开始时显示视图，结束时添加房间页
 * 
 */
class ViewFadeOutListener implements Animator.AnimatorListener {
    final InspirationFragment fragment;
    private final View view;

    ViewFadeOutListener(InspirationFragment fragment, View v) {
        this.fragment = fragment;
        view = v;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // On Android a cancelled animator also reports its end, so setupRoomBanner runs after a
        // cancel as well.
        fragment.setupRoomBanner();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
