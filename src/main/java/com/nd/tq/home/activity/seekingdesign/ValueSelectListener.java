/*
 * Dialog callback that copies the confirmed text into the fragment's requireView, replacing what
 * it showed before.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.widget.dialog.TextConfirmCallback;

/**
 * 期望值选择监听器
 */
class ValueSelectListener implements TextConfirmCallback {
	final HouseTypeFragment f;

	ValueSelectListener(HouseTypeFragment f) {
		this.f = f;
	}

	@Override
	public void onTextConfirmed(String value) {
		f.requireView.setText(value);

	}
}
