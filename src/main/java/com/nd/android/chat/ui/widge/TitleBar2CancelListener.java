/*
 * Cancel handler for the second title bar: any click finishes the activity supplied at
 * construction, ending that screen.
 */
package com.nd.android.chat.ui.widge;

import android.app.Activity;
import android.view.View;

class TitleBar2CancelListener implements View.OnClickListener {
	final TitleBar2 owner;
	private final Activity activity;

	TitleBar2CancelListener(TitleBar2 owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
