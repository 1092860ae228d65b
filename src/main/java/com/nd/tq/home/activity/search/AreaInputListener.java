/*
 * Takes an area picked as integer and decimal parts, stores it as a float on the
 * DiyUploadActivity's homeShape and shows it with a ㎡ suffix in the tv_area label.
 */
package com.nd.tq.home.activity.search;

import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.widget.dialog.AreaSelectCallback;

class AreaInputListener implements AreaSelectCallback {
	final DiyUploadActivity activity;

	AreaInputListener(DiyUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAreaSelected(String integerv, String decv) {
		try {
			// A decimal part of "0" is dropped, so "12","0" gives "12" and "12","5" gives "12.5".
			// If parsing fails, neither the shape nor the label changes.
			String area_num = integerv
					+ ( ("0".equals(decv)) ? "" : ("." + decv) ) ;
			activity.homeShape.setArea(Float.valueOf(area_num).floatValue());
			((TextView) activity.findViewById(R.id.tv_area)).setText(area_num
					+ "㎡");
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
