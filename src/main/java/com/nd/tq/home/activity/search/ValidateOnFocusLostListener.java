/*
 * Runs the activity's account check each time the watched field loses focus; gaining focus does
 * nothing.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

class ValidateOnFocusLostListener implements android.view.View.OnFocusChangeListener {
    final SettingCreateAccountActivity activity;
    
    ValidateOnFocusLostListener(SettingCreateAccountActivity activity) {
        super();
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus)
            activity.checkAccount();
    }
}
