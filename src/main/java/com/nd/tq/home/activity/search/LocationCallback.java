/*
 * Receives location fixes, reported as BDLocation, on behalf of MainActivity.
 */
package com.nd.tq.home.activity.search;

import com.baidu.location.BDLocation;

class LocationCallback implements com.nd.tq.home.util.LocationCallback {
    
    final MainActivity activity;
    
    LocationCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onLocationReceived(BDLocation info) {

    }
}
