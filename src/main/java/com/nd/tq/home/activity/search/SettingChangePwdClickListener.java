/*
 * Routes clicks on SettingChangePwdActivity: the view with id 2131167069 toggles password
 * visibility and every other view submits the change.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

class SettingChangePwdClickListener implements android.view.View.OnClickListener {
    final SettingChangePwdActivity activity;
    
    SettingChangePwdClickListener(SettingChangePwdActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        if(view.getId() == 2131167069)
            activity.togglePasswordVisibility();
        else
            activity.submit();
    }
}
