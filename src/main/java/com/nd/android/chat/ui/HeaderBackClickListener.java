package com.nd.android.chat.ui;

import android.view.View;

/**
 * The header's back button does what the back key does.
 */
class HeaderBackClickListener implements View.OnClickListener {
	final ChatHeaderActivity activity;

	HeaderBackClickListener(ChatHeaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
