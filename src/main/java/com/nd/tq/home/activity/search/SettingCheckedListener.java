/*
 * Passes each check change of the watched button to SettingActivity.setFriendEnabled with the new
 * checked state.
 */
package com.nd.tq.home.activity.search;

import android.widget.CompoundButton;

class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingCheckedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setFriendEnabled(isChecked);
    }
}
