/*
 * Passes a Baidu location result on to a LocationCallback, records it in
 * LocationHelper.lastLocation and unregisters itself on the first delivery.
 */
package com.nd.tq.home.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

class LocationReceiver implements BDLocationListener {

  private final LocationClient client;
  private final LocationCallback listener;

  LocationReceiver(final LocationClient client, final LocationCallback listener) {
    this.client = client;
    this.listener = listener;
  }

  @Override
  public void onReceiveLocation(final BDLocation location) {
    // One-shot request: stop listening after the first result
    this.client.unRegisterLocationListener(this);
    // A null result is dropped after unregistering, so the caller's callback gets nothing for this
    // request.
    if (location != null) {
      LocationHelper.lastLocation = location;
      this.listener.onLocationReceived(location);
    }
  }

  /**
   * POI results are ignored.
   */
  @Override
  public void onReceivePoi(final BDLocation location) {
  }
}
