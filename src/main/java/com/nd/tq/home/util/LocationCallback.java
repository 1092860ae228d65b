/*
 * Callback that receives each non-null location delivered for a LocationHelper request.
 */
package com.nd.tq.home.util;

import com.baidu.location.BDLocation;

public interface LocationCallback {

  void onLocationReceived(BDLocation bdLocation);
}
