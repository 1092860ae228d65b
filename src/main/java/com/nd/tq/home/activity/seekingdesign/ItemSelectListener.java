/*
 * Popup-list listener for the house-type fragment that writes the chosen item into the target
 * TextView and closes the popup.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.tq.home.view.im.StringListPopup;

class ItemSelectListener implements AdapterView.OnItemClickListener {
	/**
	 * The field including outer class instance
	 */
	final HouseTypeFragment2 owner;

	private final String[] items;

	private final StringListPopup dialog;

	private final TextView target;

	ItemSelectListener(HouseTypeFragment2 outer, final TextView target,
			final String[] items, final StringListPopup dialog) {
		owner = outer;
		this.target = target;
		this.items = items;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The row position indexes items directly, so the popup's rows must match items in order
		// and count; tapping row 2 shows items[2].
		target.setText(items[arg2]);
		dialog.dismiss();
	}
}
