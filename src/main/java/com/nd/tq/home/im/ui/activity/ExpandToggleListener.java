/*
 * Flips the activity's header layout between visible and gone on each click. It then wires the
 * header itself and the hide button so that either one can dismiss the header.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.tq.home.R;

class ExpandToggleListener implements View.OnClickListener {
    final UserInfoBaseActivity activity;

    ExpandToggleListener(UserInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The header is looked up again on every click and stored back on the activity, because
        // ExpandHideListener reads it from that field.
        activity.headerLayout = (LinearLayout) activity.findViewById(R.id.headerLayout);
        if (activity.headerLayout.getVisibility() == View.GONE) {
            activity.headerLayout.setVisibility(View.VISIBLE);
        } else {
            activity.headerLayout.setVisibility(View.GONE);
        }
        activity.headerLayout.setOnClickListener(new ExpandHideListener(this));
        Button hideButton = (Button) activity.findViewById(R.id.hide_button);
        hideButton.setOnClickListener(new HideOverlayClickListener(this));
    }
}
