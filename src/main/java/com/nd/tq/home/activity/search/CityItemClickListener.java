/*
 * Returns the tapped city to the caller. It puts the city's name under "City" and its id under
 * "CityCode" in a new intent, sets result code 200 and finishes the screen.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 城市选择界面用到
 * 
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityActivity activity;

    CityItemClickListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("City", activity.cities.get(position).getName());
        intent.putExtra("CityCode", activity.cities.get(position).getId());
        activity.setResult(200, intent);
        activity.finish();
    }

}
