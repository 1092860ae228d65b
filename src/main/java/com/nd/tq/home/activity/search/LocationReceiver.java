/*
 * Baidu location callback that stores each received longitude and latitude on ShopCartActivity1,
 * logs them with the address text, and uploads them; POI callbacks are ignored.
 */
package com.nd.tq.home.activity.search;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.nd.android.core.logging.Logger;

class LocationReceiver implements BDLocationListener {
    final ShopCartActivity1 activity;
    
    LocationReceiver(ShopCartActivity1 activity) {
        super();
        this.activity = activity;
    }

    public void onReceiveLocation(BDLocation location) {
        // A null location changes nothing, so the activity keeps its previous coordinates.
        if(location != null) {
            activity.longitude = location.getLongitude();
            activity.latitude = location.getLatitude();
            Logger.debug("location", (new StringBuilder(String.valueOf(location.getAddrStr()))).append(", longitude=").append(activity.longitude).append(", latitude=").append(activity.latitude).toString());
            activity.uploadLocation(activity.longitude, activity.latitude);
        }
    }

    public void onReceivePoi(BDLocation location) {
    }
}
