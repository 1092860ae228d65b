/*
 * Applies a city picked in the single-wheel dialog: it stores the name in the fragment, logs it
 * and shows it in the location field.
 */
package com.nd.tq.home.activity.search;

import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.widget.dialog.WheelSelectCallback;

// 选中城市. 目前只处理了城市名称
class CitySelectListener implements WheelSelectCallback {

    final SearchHouseFragment fragment;
    private final String[] cities;

    CitySelectListener(SearchHouseFragment fragment, String[] cities) {
        this.fragment = fragment;
        this.cities = cities;
    }

    @Override
    public void onItemSelected(int index) {
        // index must fall within cities, which is the name array that
        // SearchHouseFragment.showCityDialog built the wheel from.
        fragment.city = cities[index];
        Analytics.logAction("12200003000", fragment.city);
        ((TextView) fragment.rootView.findViewById(R.id.et_search_location)).setText(fragment.city);
    }
}
