/*
 * Picker callback that stores the chosen province, city and district on OrderGenerateActivity,
 * where the add and update listeners later copy them into a Receiver. It also shows the three
 * names in regionText.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.bean.CityBean;
import com.nd.tq.home.widget.dialog.OnCitySelectedListener;

class RegionSelectedListener implements OnCitySelectedListener {

    final RegionPickerClickListener parent;

    RegionSelectedListener(RegionPickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCitySelected(CityBean province, CityBean city, CityBean district) {
        parent.activity.province = province;
        parent.activity.city = city;
        parent.activity.district = district;
        // For example, names A, B and C display as "A B C"; a null province name shows as "null".
        parent.activity.regionText.setText(new StringBuilder(String.valueOf(province.name)).append(" ").append(city.name).append(" ").append(district.name).toString());
    }
}
