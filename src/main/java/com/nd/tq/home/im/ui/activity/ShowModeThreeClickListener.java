/*
 * On click, sets itemCount to 3, hides footerLayout and starts the order task for shopId with an
 * empty second argument.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

class ShowModeThreeClickListener implements View.OnClickListener {
    final UserInfoBaseActivity activity;

    ShowModeThreeClickListener(UserInfoBaseActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.itemCount = 3;
        activity.footerLayout.setVisibility(View.GONE);
        activity.startOrderTask(activity.shopId, "");
    }
}
