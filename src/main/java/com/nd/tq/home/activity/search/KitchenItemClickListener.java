/*
 * Applies a choice from the kitchen popup: it shows the chosen option text, closes the popup and
 * stores the chosen index on the scheme.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.AdapterView;

//厨房形状的点击事件的监听器类
class KitchenItemClickListener implements AdapterView.OnItemClickListener {
	final SchemeResetMsgActivity activity;

	KitchenItemClickListener(SchemeResetMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.kitchenText.setText(activity.kitchenOptions[position]);
		activity.kitchenPopup.dismiss();
		// The position is stored rather than the text, so the order of kitchenOptions defines the
		// saved value.
		activity.scheme.setKitchen(position);
	}
}
