/*
 * Routes clicks on SettingCreateAccountActivity: the view with id 2131167065 toggles password
 * visibility, and any other view submits the form.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

class CreateAccountClickListener implements android.view.View.OnClickListener {
    final SettingCreateAccountActivity activity;
    
    CreateAccountClickListener(SettingCreateAccountActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        if(view.getId() == 2131167065)
            activity.togglePasswordVisibility();
        else
            activity.submit();
    }
}
