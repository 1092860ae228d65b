/*
 * Receives a province, city and district chosen together, stores their names on
 * SearchHouseActivity and shows them in the given view, joined by spaces.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.TextView;

import com.nd.tq.home.bean.CityBean;
import com.nd.tq.home.widget.dialog.OnCitySelectedListener;

class RegionSelectListener implements OnCitySelectedListener {

    final SearchHouseActivity activity;
    private final View view;

    RegionSelectListener(SearchHouseActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onCitySelected(CityBean provinceBean, CityBean cityBean, CityBean districtBean) {
        // All three beans must be non-null; getName on a null bean throws before the view is
        // updated.
        activity.province = provinceBean.getName();
        activity.city = cityBean.getName();
        activity.district = districtBean.getName();
        ((TextView) view).setText(activity.province + " " + activity.city + " " + activity.district);
    }
}
