/*
 * Callback for a loaded ad list; AdListRequest passes null when the request fails.
 */
package com.nd.tq.home.listener;

import java.util.List;

public abstract interface AdListListener {
  public abstract void onAdsLoaded(List data);
}
