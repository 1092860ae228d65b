/*
 * Copies the id and name of the city chosen on a wheel picker into homeShape and shows that name
 * in tv_city.
 */
package com.nd.tq.home.activity.search;

import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.CityBean;
import com.nd.tq.home.widget.dialog.WheelSelectCallback;

class CityPickListener implements WheelSelectCallback {
	final DiyUploadActivity activity;

	CityPickListener(DiyUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int which) {
		// which indexes the static SearchHouseActivity1.cities list filled by
		// CitiesLoadedRunnable, so that list must be loaded and which must be within its size.
		activity.homeShape.setCityCode(((CityBean) SearchHouseActivity1.cities.get(which))
				.getId());
		activity.homeShape.setCityName(((CityBean) SearchHouseActivity1.cities.get(which))
				.getName());
		((TextView) activity.findViewById(R.id.tv_city))
				.setText(activity.homeShape.getCityName());
	}
}
