/*
 * Each time a location fix arrives, starts a driving route search from the device's position to
 * the activity's destination coordinates.
 */
package com.nd.tq.home.activity.search;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.nd.android.core.logging.Logger;

class RoutePlanLocationListener implements BDLocationListener {
		
		final RoutePlanActivity activity;
		
		RoutePlanLocationListener(RoutePlanActivity activity){
			this.activity = activity;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			try {
				// No search runs while the activity's mapLocation is null or when the fix itself
				// is null.
				if (activity.mapLocation == null || location == null)
					return;
				double longitude = location.getLongitude();
				double latitude = location.getLatitude();
				// 设置起点
				PlanNode stNode = PlanNode.withLocation(new LatLng(latitude,
						longitude));

				// 设置终点
				PlanNode enNode = PlanNode.withLocation(new LatLng(
						activity.destLatitude, activity.destLongitude));

				// The coordinates in this log line are the destination's, not those of the fix.
				Logger.debug("location", location.getAddrStr()
						+ ", longitude=" + activity.destLongitude
						+ ", latitude=" + activity.destLatitude);

				activity.routeSearch.drivingSearch(new DrivingRoutePlanOption()
						.from(stNode).to(enNode));
			} catch (Exception e) {
				// Any exception from building or starting the search is printed and not rethrown.
				e.printStackTrace();
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
