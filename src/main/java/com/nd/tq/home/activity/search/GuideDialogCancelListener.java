/*
 * When the guide dialog is cancelled, sets the "guidetomarkerdialog_first" preference to true. It
 * uses the static MainMenuActivity.instance as context instead of the stored activity.
 */
package com.nd.tq.home.activity.search;

import android.content.DialogInterface;

import com.nd.tq.home.util.PreferenceUtils;

class GuideDialogCancelListener implements DialogInterface.OnCancelListener {

	final MainMenuActivity activity;
	
	GuideDialogCancelListener(MainMenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		PreferenceUtils.putBoolean(MainMenuActivity.instance,
				"guidetomarkerdialog_first", true);
	}

}
