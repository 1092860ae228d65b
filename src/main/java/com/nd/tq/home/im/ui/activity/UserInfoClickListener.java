/*
 * Dispatches clicks on the user info screen's rows by view id. The avatar edit icon reveals the
 * avatar row and the header. The nickname cell opens a limited input dialog prefilled with the
 * current nickname. The account id row opens the QR code screen, and the address cell opens
 * receiver selection. The change-password cell opens the security center, or, for users whose
 * regist flag is 1, only hides the set-password icon.
 */
package com.nd.tq.home.im.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.account.SafeCenterActivity;
import com.nd.tq.home.activity.search.ChooseReceiverActivity;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.codec.DialogFactory;

class UserInfoClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_icon_edit) {
            activity.loadAvatar();
            activity.avatarRow.setVisibility(View.VISIBLE);
            activity.nicknameContainer.setVisibility(View.GONE);
            activity.headerRow.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.im_nickname_cell) {
            activity.avatarRow.setVisibility(View.GONE);
            activity.headerRow.setVisibility(View.GONE);
            // Both rows are hidden before the dialog opens, and the entered text returns through
            // NicknameInputCallback to saveNickname; the final argument passes a limit of 30 to
            // the dialog.
            DialogFactory.showLimitedInputDialog(
                    activity, activity.getResources().getString(R.string.profile_edit_hint),
                    activity.getResources().getString(R.string.save),
                    activity.currentUser.getNickname(), new NicknameInputCallback(this),
                    null, 30);
        } else if (v.getId() == R.id.im_accountid_layout) {
            activity.startActivity(new Intent(activity, MyQRcodeActivity.class));
        } else if (v.getId() == R.id.im_address_cell) {
            activity.startActivity(new Intent(activity,
                    ChooseReceiverActivity.class));
        } else if (v.getId() == R.id.im_changepw_cell) {
            // Any regist value other than 1 leads to the security center.
            if (GlobalVariable.getInstance().getCurrentUser().getIsRegist() != 1) {
                activity.startActivity(new Intent(activity, SafeCenterActivity.class));
            } else {
                ImageView iv = (ImageView) activity.findViewById(R.id.iv_set_password_icon);
                iv.setVisibility(View.GONE);
            }
        }
    }
}
