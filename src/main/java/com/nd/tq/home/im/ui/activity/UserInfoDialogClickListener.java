/*
 * Handles clicks inside the avatar and nickname panels of UserInfoActivity. Two ids hide the
 * avatar row and then start either takePhoto or pickPhoto. One id hides both the avatar and header
 * rows, one saves the text typed into nicknameInput, and one hides the nickname and avatar panels.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

import com.nd.tq.home.R;

class UserInfoDialogClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoDialogClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.im_nicknme_copy) {
            activity.avatarRow.setVisibility(View.GONE);
            activity.takePhoto();
        } else if (v.getId() == R.id.im_address_content) {
            activity.avatarRow.setVisibility(View.GONE);
            //从本地图库获取图像
            activity.pickPhoto();
        } else if (v.getId() == R.id.im_nicknme_content_tip) {
            activity.avatarRow.setVisibility(View.GONE);
            activity.headerRow.setVisibility(View.GONE);
        } else if (v.getId() == R.id.im_address_content_tip) {
            // Passes the same fixed second argument as NicknameInputCallback, so both save paths
            // call saveNickname the same way.
            activity.saveNickname(activity.nicknameInput.getText().toString(), 2131166481);
        } else if (v.getId() == R.id.im_loginpwd_content) {
            activity.nicknameContainer.setVisibility(View.GONE);
            activity.avatarRow.setVisibility(View.GONE);
        }
    }
}
