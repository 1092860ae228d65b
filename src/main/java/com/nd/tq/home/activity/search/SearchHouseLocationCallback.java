/*
 * On a location fix, copies the city, province and district onto SearchHouseActivity and shows
 * them in the location field.
 */
package com.nd.tq.home.activity.search;

import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.nd.tq.home.R;
import com.nd.tq.home.util.LocationCallback;

class SearchHouseLocationCallback implements LocationCallback {

    final SearchHouseActivity activity;

    SearchHouseLocationCallback(SearchHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        // The displayed order is city, province, district, the reverse of the province-first text
        // that RegionSelectListener writes.
        activity.city = location.getCity();
        activity.province = location.getProvince();
        activity.district = location.getDistrict();
        ((TextView) activity.findViewById(R.id.et_search_location)).setText(activity.city + " " + activity.province + " " + activity.district);
    }
}
