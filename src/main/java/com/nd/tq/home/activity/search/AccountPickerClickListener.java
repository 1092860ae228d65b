/*
 * Opens the account popup when its view is clicked, creating the popup on the first click and
 * reusing it after that.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import com.nd.tq.home.im.ui.friend.FriendPopupWindow;

class AccountPickerClickListener implements View.OnClickListener{
    
    final LoginActivity activity;
    
    AccountPickerClickListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The popup is anchored to the third-party layout and reports picks through
        // AccountPickedCallback, which reaches the activity through this listener.
        if (null == activity.accountPopup) {
            activity.accountPopup = new FriendPopupWindow(activity.thirdPartyLayout,
                    new AccountPickedCallback(this));
        }
        activity.accountPopup.show(0);
    }
}
