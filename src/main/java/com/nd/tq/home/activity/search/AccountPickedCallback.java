/*
 * Receives the account picked from the popup list and pushes it into the login screen. A picked
 * user becomes the current user and fills the form, while no pick clears both.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.ui.friend.FriendSelectedListener;

class AccountPickedCallback implements FriendSelectedListener{

    final AccountPickerClickListener parent;
    
    AccountPickedCallback(AccountPickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFriendSelected(User friend) {
        // A null friend means nothing was picked, so the current user and both text inputs are
        // reset instead.
        if (null != friend) {
            parent.activity.currentUser = friend;
            parent.activity.fillLoginForm(parent.activity.currentUser);
        } else {
            parent.activity.currentUser = null;
            parent.activity.usernameInput.setText(null);
            parent.activity.passwordInput.setText(null);
        }
    }
}
