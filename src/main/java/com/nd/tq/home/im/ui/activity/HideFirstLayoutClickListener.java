/*
 * Click handler that hides bottomLayout, the panel that MenuItemClickListener looks up and shows
 * for the fourth menu entry.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

class HideFirstLayoutClickListener implements View.OnClickListener {
    final UserInfoBaseActivity activity;

    HideFirstLayoutClickListener(UserInfoBaseActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
    	activity.bottomLayout.setVisibility(View.GONE);
    }
}
