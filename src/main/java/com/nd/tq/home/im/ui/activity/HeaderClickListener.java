package com.nd.tq.home.im.ui.activity;

import android.view.View;

import com.nd.tq.home.R;

class HeaderClickListener implements View.OnClickListener {
	final HeaderActivity activity;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_return) {
			activity.onBack();
			return;
		}
		if (v.getId() == R.id.top_search) {
			activity.onRightButtonClick();
			return;
		}
	}


	HeaderClickListener(HeaderActivity activity) {
		this.activity = activity;
	}
}
