/*
 * Click handler that hides footerLayout, the relative layout that MenuItemClickListener finds and
 * shows for the fifth menu entry.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

class HideRelativeLayoutClickListener implements View.OnClickListener {
    final UserInfoBaseActivity activity;

    HideRelativeLayoutClickListener(UserInfoBaseActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.footerLayout.setVisibility(View.GONE);
    }
}
