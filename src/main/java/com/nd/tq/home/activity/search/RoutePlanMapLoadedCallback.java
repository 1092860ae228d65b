/*
 * Starts the activity's location client once the map has loaded, so location fixes and route
 * searches begin only after the map is ready.
 */
package com.nd.tq.home.activity.search;

import com.baidu.mapapi.map.BaiduMap;

class RoutePlanMapLoadedCallback implements BaiduMap.OnMapLoadedCallback {
		final RoutePlanActivity activity;
		RoutePlanMapLoadedCallback(RoutePlanActivity activity){
			this.activity = activity;
		}
		@Override
		public void onMapLoaded() {
			activity.locationClient.start();
		}
	}
