/*
 * Opens HouseTypeDetailActivity for the tapped row of SearchHouseResultMoreActivity, taking the
 * shape straight from houseList at the tapped position.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class SearchHouseResultMoreItemClickListener implements
        AdapterView.OnItemClickListener {

    final SearchHouseResultMoreActivity activity;

    SearchHouseResultMoreItemClickListener(
            SearchHouseResultMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        this.activity.startActivity(new Intent(this.activity.activity,
                HouseTypeDetailActivity.class).putExtra("homeShapeBean",
                (Serializable) this.activity.houseList.get(position)));
    }

}
