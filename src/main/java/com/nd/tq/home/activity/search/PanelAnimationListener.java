package com.nd.tq.home.activity.search;

import android.view.animation.Animation;

/**
 * Slide-in of the experience panel. The panel and menu are switched before the animation starts,
 * so nothing is left to do when it runs or ends.
 */
class PanelAnimationListener implements Animation.AnimationListener {
    final ExperienceCaseActivity activity;

    PanelAnimationListener(ExperienceCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
