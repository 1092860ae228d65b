/*
 * Runnable that animates one drag step of the panel over 300 ms.
 */
package com.nd.tq.home.activity.search;

import android.view.animation.TranslateAnimation;

import com.nd.tq.home.R;

/**
 * 滑动面板
 */
class PanelSlideTask implements Runnable {
    private final int fromMargin;
    private final int toMargin;
    final PanelGestureListener owner;

    PanelSlideTask(PanelGestureListener panelGestureListener, int fromMargin, int toMargin) {
        owner = panelGestureListener;
        this.fromMargin = fromMargin;
        this.toMargin = toMargin;
    }

    @Override
    public void run() {
        // The start offset is -(fromMargin - toMargin). Going from -200 to -150, the panel starts
        // 50 px lower and slides up to its new place.
        TranslateAnimation taAnimation = new TranslateAnimation(0, 0, -(fromMargin - toMargin), 0);
        taAnimation.setDuration(300);
        owner.activity.findViewById(R.id.panelLayout).startAnimation(taAnimation);
    }
}
