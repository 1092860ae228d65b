/*
 * Takes a province, city and district picked in a city dialog and stores all three on the picker
 * fragment. It then shows the three names joined by single spaces in the given view, which must be
 * a TextView.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.view.View;
import android.widget.TextView;

import com.nd.tq.home.bean.CityBean;
import com.nd.tq.home.widget.dialog.OnCitySelectedListener;

class CityPickerListener implements OnCitySelectedListener {
    final HouseTypeFragment2 picker;
    private final View view;

    CityPickerListener(HouseTypeFragment2 picker, View view) {
        this.picker = picker;
        this.view = view;
    }

    @Override
    public void onCitySelected(CityBean province, CityBean city, CityBean district) {
        // Province goes to defaultCity, city to pendingCity and district to city; e.g. picks A, B,
        // C show as "A B C".
        picker.defaultCity = province;
        picker.pendingCity = city;
        picker.city = district;
        ((TextView) view).setText(province.name + " " + city.name + " " + district.name);
    }
}
