/*
 * On cancel, sets localdesired_release_first to true. This is the same flag
 * ExplorePageChangeListener checks before it shows its page-0 LoadingDialog.
 */
package com.nd.tq.home.activity.search;

import android.content.DialogInterface;

import com.nd.tq.home.util.PreferenceUtils;

class ReleaseDialogCancelListener implements DialogInterface.OnCancelListener {

    final ExploreActivity activity;

    ReleaseDialogCancelListener(ExploreActivity activity) {
        this.activity = activity;
    }
    public void onCancel(DialogInterface dialog) {
        PreferenceUtils.putBoolean(this.activity.activity, "localdesired_release_first", true);
    }
}
