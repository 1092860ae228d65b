/*
 * Click handler that hides headerLayout on the activity reached through the owning
 * ExpandToggleListener's activity field.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

class HideOverlayClickListener implements View.OnClickListener {
    final ExpandToggleListener owner;

    HideOverlayClickListener(ExpandToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.headerLayout.setVisibility(View.GONE);
    }
}
