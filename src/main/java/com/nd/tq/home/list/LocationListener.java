/*
 * Receives the one-shot location fix. It stores longitude and latitude on the fragment when a
 * location is present, then starts a pull-down refresh.
 */
package com.nd.tq.home.list;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.nd.android.core.logging.Logger;

class LocationListener implements BDLocationListener {

	final OrderFragment owner;
	
	LocationListener(OrderFragment owner) { 
		this.owner = owner; 
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		
		if (location != null) {
			owner.longitude =location.getLongitude();
			owner.latitude = location.getLatitude();
			Logger.debug("location", location.getAddrStr() + ""
					+ ", longitude=" + owner.longitude +", latitude="+ owner.latitude);
		}
		// Runs even for a null location, so the list still loads using the previous coordinates,
		// which are 0 and 0 at first.
		owner.listView.doPullRefreshing(true, 100);

	}

	@Override
	public void onReceivePoi(BDLocation arg0) {

	}
}
