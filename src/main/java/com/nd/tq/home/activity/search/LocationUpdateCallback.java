/*
 * Used when no cached location exists as the fragment is created: the received city becomes the
 * fragment's search city and is shown in the location field.
 */
package com.nd.tq.home.activity.search;

import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.nd.tq.home.R;
import com.nd.tq.home.util.LocationCallback;

class LocationUpdateCallback implements LocationCallback {
    final SearchHouseFragment fragment;

    LocationUpdateCallback(SearchHouseFragment fragment) { this.fragment = fragment; }

    @Override
    public void onLocationReceived(BDLocation location) {
        fragment.city = location.getCity();
        ((TextView) fragment.rootView.findViewById(R.id.et_search_location)).setText(fragment.city);
    }
}
