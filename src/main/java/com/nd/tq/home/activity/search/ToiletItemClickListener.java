/*
 * Applies a choice from the toilet popup: it shows the chosen option text, stores its index on the
 * scheme and closes the popup.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.AdapterView;

//卫生间的点击事件的监听器类
class ToiletItemClickListener implements AdapterView.OnItemClickListener {
	final SchemeResetMsgActivity activity;

	ToiletItemClickListener(SchemeResetMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.toiletText.setText(activity.toiletOptions[position]);
		// The position is stored, not the text, so the order of toiletOptions defines the saved
		// value.
		activity.scheme.setToilet(position);
		activity.toiletPopup.dismiss();
	}
}
