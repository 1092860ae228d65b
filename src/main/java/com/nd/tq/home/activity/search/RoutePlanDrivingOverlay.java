/*
 * Driving route overlay that uses app drawables for its start and end markers only while the
 * activity's showMarkers flag is set.
 */
package com.nd.tq.home.activity.search;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.nd.tq.home.R;

class RoutePlanDrivingOverlay extends DrivingRouteOverlay {

		final RoutePlanActivity activity;
		
		public RoutePlanDrivingOverlay(RoutePlanActivity activity, BaiduMap baiduMap) {
			super(baiduMap);
			this.activity = activity;
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (activity.showMarkers) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.image_marker6);
			}
			// A null marker is returned when the flag is off; the flag is read at each call and
			// not stored.
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (activity.showMarkers) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.map_destination);
			}
			return null;
		}
	}
