package com.nd.android.chat.ui;

import android.view.View;

import com.nd.android.u.chat.R;

/**
 * The two tabs of the smiley panel: smileys (pages and their indicator) or the collected images.
 */
class SmileyTabClickListener implements View.OnClickListener {
	final ChatBaseActivity activity;

	SmileyTabClickListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.smiley_dialog_title_smiley) {
			activity.viewFlow.setVisibility(View.VISIBLE);
			activity.flowIndicator.setVisibility(View.VISIBLE);
			activity.collectGrid.setVisibility(View.GONE);
		} else if (v.getId() == R.id.smiley_dialog_title_image) {
			activity.viewFlow.setVisibility(View.GONE);
			activity.flowIndicator.setVisibility(View.GONE);
			activity.collectGrid.setVisibility(View.VISIBLE);
		}
	}
}
