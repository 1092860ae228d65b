/*
 * Click handler that hides middleLayout, the panel that MenuItemClickListener finds and shows for
 * the third menu entry.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

class HideSecondLayoutClickListener implements View.OnClickListener {
    final UserInfoBaseActivity activity;

    HideSecondLayoutClickListener(UserInfoBaseActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
    	activity.middleLayout.setVisibility(View.GONE);
    }
}
