/*
 * Routes button clicks on the user detail screen by view id. The right button acts on
 * currentUser's friend flag: 0 opens an add-friend dialog, 1 shows a loading dialog and starts an
 * async add that reports to updateHandler, and 2 only shows a refusal toast. The other buttons
 * load friend state, start the order task or open a chat. The three other buttons set initialized
 * to false, while opening the add dialog sets it to true.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;
import android.widget.Button;

import com.nd.android.u.chat.ChatLauncher;
import com.nd.tq.home.R;
import com.nd.tq.home.im.friend.FriendManager;
import com.nd.tq.home.im.ui.friend.AddFriendDialog;
import com.nd.tq.home.im.codec.ToastUtil;

class UserInfoDetailClickListener implements View.OnClickListener {
	final UserInfoDetailActivity activity;

    UserInfoDetailClickListener(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_all_right) { 
            // currentUser is filled by UserInfoFetchTask's load, so while it is still null a tap
            // on this button does nothing.
            if (activity.currentUser == null) {
                return;
            }
            if (activity.currentUser.getFriend() == 0) {
                
                new AddFriendDialog(activity, activity.currentUser).create().show();
                activity.initialized =true;

            } else if (activity.currentUser.getFriend() == 1) {
                activity.showLoadingDialog("", "");
                // The uid becomes a string by concatenation with ""; the reply reaches
                // updateHandler, which UserInfoDetailClickListener does not wait on.
                FriendManager.getInstance().addFriendAsync(activity.currentUser.getUid() + "",
                        3, activity.updateHandler,
                        0);
            } else if (activity.currentUser.getFriend() == 2) {
                ToastUtil.showToastText(activity,
                        "该用户拒绝任何人添加请求!");
            }
        } else if (v.getId() == R.id.btn_all_left_1) {
            activity.loadFriendState(activity.friendId, 1);
            activity.initialized = false;

        } else if (v.getId() == R.id.btn_all_left) {
            // The branch is chosen by the button's current label text, so changing that label
            // elsewhere changes which action runs.
            if (((Button) activity.findViewById(R.id.btn_all_left)).getText().toString()
                                                                     .equals("加入黑名单")) {
                activity.startOrderTask(activity.friendId, "");
            } else {
                // For any other label, this loads friend state with type 2 and hides the secondary
                // button.
                activity.loadFriendState(activity.friendId, 2);
                activity.secondaryButton.setVisibility(View.GONE);
            }
            activity.initialized=false;
        } else if (v.getId() == R.id.btn_all_right_1) {
            ChatLauncher.openChat(activity.friendId, activity);
            activity.initialized=false;

        }
    }
}
