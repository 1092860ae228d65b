/*
 * Quantity dialog callback that writes the confirmed option text into the fragment's peopleView
 * and ignores the numeric arguments.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.widget.dialog.QuantityCallback;

/**
 * 生活选项监听器
 */
class OptionSelectListener implements QuantityCallback {
	final HouseTypeFragment f;

	OptionSelectListener(HouseTypeFragment f) {
		this.f = f;
	}

	@Override
	public void onQuantityConfirmed(int num, int twzId, int lifeId,
			String options) {
		f.peopleView.setText(options);
	}
}
