package com.nd.android.chat.ui;

import android.view.View;

/**
 * A tap on the picture overlay closes it.
 */
class HideClickListener implements View.OnClickListener {
	final ChatBaseActivity activity;

	HideClickListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.picLayout.setVisibility(View.GONE);
	}
}
