/*
 * Formats a picked room area as integer part, optional decimal part and an "m" suffix, writes it
 * into the given TextView and logs it under its own analytics action.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.TextView;

import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.widget.dialog.AreaSelectCallback;

class RoomAreaValueListener implements AreaSelectCallback {
	private final View view;
	final CreateSingeRoomActivity1 activity;

	RoomAreaValueListener(CreateSingeRoomActivity1 activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAreaSelected(String integerv, String decv) {
		// "8","0" gives "8m" and "8","25" gives "8.25m".
		String area_num = integerv
				+ ( ("0".equals(decv)) ? "" : ("." + decv) ) + "m";
		((TextView) view).setText(area_num);
		Analytics.logAction("12200021000",area_num+"");
	}
}
