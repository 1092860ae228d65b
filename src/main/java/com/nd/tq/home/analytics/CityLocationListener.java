/*
 * Ignores the location it is handed and reads LocationHelper.getLastLocation() instead, then
 * queues a BehaviorCleanupTask through Analytics.postCity.
 */
package com.nd.tq.home.analytics;

import com.baidu.location.BDLocation;
import com.nd.tq.home.util.LocationCallback;
import com.nd.tq.home.util.LocationHelper;

class CityLocationListener implements LocationCallback {

	@Override
	public void onLocationReceived(BDLocation location) {
		Analytics.postCity(LocationHelper.getLastLocation().getCity());
	}

}
