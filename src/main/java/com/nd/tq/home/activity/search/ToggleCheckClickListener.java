/*
 * Click listener that flips the given checkbox and then calls refreshStore with the inverse of its
 * new state. A box just checked passes false, and a box just cleared passes true.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.CheckBox;

class ToggleCheckClickListener implements View.OnClickListener {
    private final CheckBox checkBox;
    final StoreActivity activity;

    ToggleCheckClickListener(StoreActivity storeActivity, CheckBox checkBox) {
        activity = storeActivity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
        activity.refreshStore(!checkBox.isChecked());
    }
}
