package com.nd.tq.home.im.ui.activity;

import android.view.View;

import com.nd.tq.home.R;

class UserInfoDialogClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoDialogClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Each branch hides the avatar chooser row first. Cancel also hides the header.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_take_photo) {
            activity.avatarRow.setVisibility(View.GONE);
            activity.takePhoto();
        } else if (v.getId() == R.id.iv_pick_photo) {
            activity.avatarRow.setVisibility(View.GONE);
            //从本地图库获取图像
            activity.pickPhoto();
        } else if (v.getId() == R.id.iv_cancel) {
            activity.avatarRow.setVisibility(View.GONE);
            activity.headerRow.setVisibility(View.GONE);
        } else if (v.getId() == R.id.nickname_save_btn) {
            // Same save call as NicknameInputCallback, using the inline input's text.
            activity.saveNickname(activity.nicknameInput.getText().toString(), 2131166481);
        } else if (v.getId() == R.id.nickname_cancel_btn) {
            activity.nicknameContainer.setVisibility(View.GONE);
            activity.avatarRow.setVisibility(View.GONE);
        }
    }
}
