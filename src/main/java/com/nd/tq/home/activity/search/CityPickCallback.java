/*
 * Applies a city chosen on the wheel. It looks up the entry at that position in
 * SearchHouseActivity1.cities, copies its id and name into homeShape, and shows the name in the
 * city label.
 */
package com.nd.tq.home.activity.search;

import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.CityBean;
import com.nd.tq.home.widget.dialog.WheelSelectCallback;

class CityPickCallback implements WheelSelectCallback {
    final SearchHouseUploadActivity activity;

    CityPickCallback(SearchHouseUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        // The position indexes the static list filled by CityListLoadedTask, and the cast needs
        // the entry at that position to be a CityBean.
        activity.homeShape.setCityCode(((CityBean) SearchHouseActivity1.cities.get(position)).getId());
        activity.homeShape.setCityName(((CityBean) SearchHouseActivity1.cities.get(position)).getName());

        ((TextView) activity.findViewById(R.id.cityText)).setText(activity.homeShape.getCityName());
    }
}
