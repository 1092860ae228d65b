/*
 * Formats a picked area as integer part, optional decimal part and an "m" suffix, writes it into
 * the given view and logs it as an analytics action.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.TextView;

import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.widget.dialog.AreaSelectCallback;

class AreaValueListener implements AreaSelectCallback {
	private final View view;
	final CreateSingeRoomActivity1 activity;

	AreaValueListener(CreateSingeRoomActivity1 activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAreaSelected(String integerv, String decv) {
		// A decimal part of "0" is dropped: "15","0" becomes "15m" and "15","5" becomes "15.5m".
		String area_num = integerv
				+ ( ("0".equals(decv)) ? "" : ("." + decv) ) + "m";
		((TextView) view).setText(area_num);
		Analytics.logAction("12200020000", area_num);
	}
}
