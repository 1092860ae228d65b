/*
 * Runnable posted when the toggle animation ends. It puts the panel back at bottom margin 0, fully
 * shown, and sets the switch's image to the down arrow.
 */
package com.nd.tq.home.activity.search;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.tq.home.R;

/**
 * 调整面板到初始位置
 */
class PanelResetTask implements Runnable {
    final PanelAnimationListener2 owner;

    PanelResetTask(PanelAnimationListener2 panelAnimationListener2) {
        owner = panelAnimationListener2;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) owner.owner.activity.findViewById(R.id.panelLayout).getLayoutParams();
        lp.bottomMargin = 0;
        ((ImageView) owner.owner.activity.findViewById(R.id.panelSwitch)).setBackgroundResource(R.drawable.up);
        owner.owner.activity.findViewById(R.id.panelLayout).setLayoutParams(lp);

        ((ImageView) owner.owner.activity.findViewById(R.id.panelSwitch)).setImageResource(R.drawable.down);
    }
}
