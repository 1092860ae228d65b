/*
 * Baidu location callback that starts loading the store info when a location arrives. It passes
 * the store id with the location's longitude and latitude. POI callbacks are ignored.
 */
package com.nd.tq.home.activity.search;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.nd.android.core.logging.Logger;

class StoreLocationListener implements BDLocationListener {
    final StoreActivity activity;

    StoreLocationListener(StoreActivity storeActivity) {
        activity = storeActivity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null location still triggers the load, with both coordinates left at 0.
        double longitude = 0, latitude = 0;

        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            Logger.debug("location", location.getAddrStr() + ", longitude=" + longitude + ", latitude=" + latitude);
        }

        activity.loadStoreInfo(activity.storeId, longitude, latitude);
    }

    @Override
    public void onReceivePoi(BDLocation location) {
    }
}
