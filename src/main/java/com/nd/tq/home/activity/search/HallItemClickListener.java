/*
 * Applies a choice from the hall popup: it shows the chosen option text, stores its index on the
 * scheme and closes the popup.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.AdapterView;

//客厅形状的点击事件的监听器类
class HallItemClickListener implements AdapterView.OnItemClickListener {
	final SchemeResetMsgActivity activity;

	HallItemClickListener(SchemeResetMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.hallText.setText(activity.hallOptions[position]);
		// The scheme gets the list position, not the text, so reordering hallOptions changes the
		// stored value.
		activity.scheme.setHall(position);
		activity.hallPopup.dismiss();
	}
}
