/*
 * Starts a location request through the Baidu location client and keeps the most recent non-null
 * result, which LocationReceiver stores in lastLocation before it notifies the caller.
 */
package com.nd.tq.home.util;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nd.tq.home.application.HomeApplication;

public class LocationHelper {

  /**
   * Package-private so LocationReceiver can write it; null until the first location arrives.
   */
  static BDLocation lastLocation;

  public static BDLocation getLastLocation() {
    return LocationHelper.lastLocation;
  }

  public static void requestLocation(final LocationCallback listener) {
    // Each call builds its own client and receiver, so separate requests do not share listeners.
    final LocationClient locationClient = new LocationClient(HomeApplication.getInstance());
    final LocationReceiver locationReceiver = new LocationReceiver(locationClient, listener);
    locationClient.registerLocationListener(locationReceiver);
    final LocationClientOption option = new LocationClientOption();
    option.setCoorType("bd09ll");
    option.setAddrType("all");
    option.setScanSpan(-1);
    locationClient.setLocOption(option);
    locationClient.start();
  }
}
