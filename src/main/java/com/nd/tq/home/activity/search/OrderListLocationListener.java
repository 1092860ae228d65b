/*
 * Location callback that forwards each fix to OrderListActivity.onLocationReceived. When the
 * location is null it passes 0.0 for both longitude and latitude, so the activity is called on
 * every callback.
 */
package com.nd.tq.home.activity.search;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.nd.android.core.logging.Logger;

// 定位 侦听器
class OrderListLocationListener implements BDLocationListener {

	final OrderListActivity activity;

	OrderListLocationListener(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		double longitude = 0.0;
		double latitude = 0.0;
		if (location != null) {
			longitude = location.getLongitude();
			latitude = location.getLatitude();
			// Only a non-null fix is logged; a missing address string appears as "null" through
			// String.valueOf.
			Logger.debug("location", new StringBuilder(
					String.valueOf(location.getAddrStr())).append(", longitude=").append(
					longitude).append(", latitude=").append(latitude)
					.toString());
		}
		activity.onLocationReceived(longitude, latitude);
	}
}
