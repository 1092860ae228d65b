/*
 * Cancelling the page-0 LoadingDialog sets localdesired_release_first to true.
 * ExplorePageChangeListener reads that flag and shows the dialog only until its first cancel.
 */
package com.nd.tq.home.activity.search;

import android.content.DialogInterface;

import com.nd.tq.home.util.PreferenceUtils;

class ExploreDialogCancelListener implements DialogInterface.OnCancelListener {
    final ExplorePageChangeListener parent;

    ExploreDialogCancelListener(ExplorePageChangeListener parent) {
        this.parent = parent;
    }

    public void onCancel(DialogInterface dialog) {
        PreferenceUtils.putBoolean(parent.activity.activity,
                "localdesired_release_first", true);
    }
}
