/*
 * Shows the add-friend dialog for the loaded clerk, or a toast when no clerk is available.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

import com.nd.tq.home.im.codec.ToastUtil;
import com.nd.tq.home.im.ui.friend.AddFriendDialog;

class ClerkCardClickListener implements View.OnClickListener {

    final ClerkInfoDetailActivity activity;

    ClerkCardClickListener(ClerkInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // activity.clerk stays null until LoadClerkInfoTask gets a user, so a tap before the load
        // finishes, or after it fails, lands here.
        if(activity.clerk == null){
            ToastUtil.showToastText(activity,"用户信息加载失败");
        } else {
            AddFriendDialog dialog = new AddFriendDialog(activity, activity.clerk);
            dialog.create().show();
        }
    }
}
