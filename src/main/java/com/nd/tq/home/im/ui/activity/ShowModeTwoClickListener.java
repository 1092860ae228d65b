/*
 * On click, sets itemCount to 2, hides bottomLayout and requests data for shopId passed as a
 * decimal string; for example, 7 becomes "7".
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

class ShowModeTwoClickListener implements View.OnClickListener {
    final UserInfoBaseActivity activity;

    ShowModeTwoClickListener(UserInfoBaseActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.itemCount = 2;
        activity.bottomLayout.setVisibility(View.GONE);
        activity.requestData(new StringBuilder(String.valueOf(activity.shopId)).toString());

    }
}
