/*
 * Click listener on the panel switch that animates the panel by its bottom margin over 300 ms.
 * Afterwards, PanelAnimationListener2 and PanelResetTask set the margin to 0.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.nd.tq.home.R;

/**
 * 面板按钮点击监听器
 */
class PanelToggleClickListener2 implements View.OnClickListener {
    final StoreActivity activity;

    PanelToggleClickListener2(StoreActivity storeActivity) {
        activity = storeActivity;
    }

    @Override
    public void onClick(View v) {
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.findViewById(R.id.panelLayout).getLayoutParams();
        // A collapsed panel at margin -200 slides 200 px up. At margin 0 the animation has no
        // movement.
        TranslateAnimation taAnimation = new TranslateAnimation(0, 0, 0, lp.bottomMargin);
        taAnimation.setDuration(300);
        taAnimation.setAnimationListener(new PanelAnimationListener2(this));
        activity.findViewById(R.id.panelLayout).startAnimation(taAnimation);
    }
}
