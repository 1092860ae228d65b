/*
 * Sends header clicks to the HeaderActivity: the left button calls onBack, the right button calls
 * onRightButtonClick, and any other view is ignored.
 */
package com.nd.tq.home.im.ui.activity;

import android.view.View;

import com.nd.tq.home.R;

class HeaderClickListener implements View.OnClickListener {
	final HeaderActivity activity;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.leftButton) {
			activity.onBack();
			return;
		}
		if (v.getId() == R.id.rightButton) {
			activity.onRightButtonClick();
			return;
		}
	}


	HeaderClickListener(HeaderActivity activity) {
		this.activity = activity;
	}
}
