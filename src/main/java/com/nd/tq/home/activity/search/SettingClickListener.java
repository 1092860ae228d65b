/*
 * Routes clicks on SettingActivity's rows by view id: security center, clearing the cache,
 * switching account, the three binding rows, blacklist, about, message prompts, app sharing, the
 * invite check and the feedback chat. Most branches start another activity, and the rest call back
 * into SettingActivity. An id that matches no branch does nothing.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.android.chat.ui.ChatActivity;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.account.SafeCenterActivity;
import com.nd.tq.home.im.codec.DialogFactory;
import com.nd.tq.home.im.ui.activity.BlacklistManagerActivity;
import com.nd.tq.home.share.ShareType;
import com.nd.tq.home.share.ShareUtils;

class SettingClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.setting_secure_layout) {
            // Hides the cache, update and logout panels before the security center opens.
            activity.cacheLayout.setVisibility(View.GONE);
            activity.updateLayout.setVisibility(View.GONE);
            activity.logoutLayout.setVisibility(View.GONE);
            Intent intent = new Intent(activity, SafeCenterActivity.class);
            activity.startActivity(intent);
        }
        else if (view.getId() == 2131167092) {
            // Asks for confirmation, with a ClearCacheListener bound to the activity as the
            // confirm action.
            DialogFactory.showConfirmDialog(activity, "是否清除缓存", "", new ClearCacheListener(activity), null);
        }
        else if (view.getId() == R.id.switchAccountLayout) {
            activity.showLogoutConfirm();
        }
        else if (view.getId() == R.id.platfromSinaLayout) {
            // Each binding row passes its platform and the label that shows that platform's
            // account, so toggleAccountBinding can update the matching label.
            activity.toggleAccountBinding(SettingActivity.sinaPlatform, activity.sinaAccountText);
        }
        else if (view.getId() == R.id.tencentLayout) {
            activity.toggleAccountBinding(SettingActivity.tencentPlatform, activity.tencentAccountText);
        }
        else if (view.getId() == R.id.doubanLayout) {
            activity.toggleAccountBinding(SettingActivity.doubanPlatform, activity.doubanAccountText);
        }
        // The numeric ids are the rows SettingActivity binds by number: blacklist, about, invite a
        // friend and the invite check.
        else if (view.getId() == 2131167074) {
            activity.startActivity(new Intent(activity, BlacklistManagerActivity.class));
        }
        else if (view.getId() == 2131167096) {
            activity.startActivity(new Intent(activity, AboutAppActivity.class));
        }
        else if (view.getId() == R.id.alertLayout) {
            activity.startActivity(new Intent(activity, MsgPrmtActivity.class));
        }
        else if (view.getId() == 2131167095) {
            Bundle bundle = new Bundle();
            // copyShareImage supplies the image path that the app share reads under "imgPath".
            bundle.putString("imgPath", activity.copyShareImage());
            ShareUtils.share(view.getContext(), ShareType.App, null, false, null, bundle);
        }
        else if (view.getId() == 2131167075) {
            activity.fetchUserInfo();
        }
        else if (view.getId() == R.id.adviceLayout) {
            Intent intent = new Intent(activity, ChatActivity.class);
            Bundle bundle = new Bundle();
            // Opens a chat with a fixed "fid", passed as a long in the extras.
            bundle.putLong("fid", 740429579);
            intent.putExtras(bundle);
            activity.startActivity(intent); 
        }
    }
}
