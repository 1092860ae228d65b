package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.account.SafeCenterActivity;

/**
 * Click handling for the cache, update, login-check and logout panels.
 */
class SettingSecondaryClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingSecondaryClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.setting_clear_cache_layout) {
            activity.cacheLayout.setVisibility(View.GONE);
        }
        else if (view.getId() == R.id.setting_check_update || view.getId() == R.id.setting_update_progress) {
            // clicks on the update views are ignored
        }
        // The quit row and the logout button; the numeric ids are the views SettingActivity binds by
        // number: quit, and the set-password tip's confirm, quit and cancel.
        else if (view.getId() == 2131167097 || view.getId() == R.id.logoutButton) {
            activity.checkLoginState();
        }
        else if (view.getId() == 2131167118) {
            // Waiting only closes the logout panel.
            activity.logoutLayout.setVisibility(View.GONE);
        }
        else if (view.getId() == 2131167116) {
            activity.logoutLayout.setVisibility(View.GONE);
            // from=1 tells SafeCenterActivity it was opened from the logout prompt.
            activity.startActivity(new Intent(activity, SafeCenterActivity.class).putExtra("from", 1));
        }
        else if (view.getId() == 2131167117) {
            activity.logout();
        }
    }
}
