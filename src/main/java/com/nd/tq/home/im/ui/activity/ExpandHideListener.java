/*
 * Click handler that ExpandToggleListener installs on the header layout; tapping the header sets
 * it to GONE again.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

class ExpandHideListener implements View.OnClickListener {
    final ExpandToggleListener parent;

    ExpandHideListener(ExpandToggleListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        ((UserInfoBaseActivity) parent.activity).headerLayout.setVisibility(View.GONE);
    }
}
