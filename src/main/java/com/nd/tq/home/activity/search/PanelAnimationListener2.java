/*
 * Animation listener for the toggle slide started by PanelToggleClickListener2. When the animation
 * ends, it posts PanelResetTask to the activity's uiHandler to set the panel's final layout. The
 * other two callbacks do nothing.
 */
package com.nd.tq.home.activity.search;

import android.view.animation.Animation;

class PanelAnimationListener2 implements Animation.AnimationListener {
    final PanelToggleClickListener2 owner;

    PanelAnimationListener2(PanelToggleClickListener2 panelToggleClickListener2) {
        owner = panelToggleClickListener2;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.activity.uiHandler.post(new PanelResetTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
