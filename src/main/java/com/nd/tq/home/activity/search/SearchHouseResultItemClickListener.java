/*
 * Opens HouseTypeDetailActivity for a tapped row of SearchHouseResultActivity, passing the shape
 * under "homeShapeBean".
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.bean.HomeShapeBean;

class SearchHouseResultItemClickListener implements
        AdapterView.OnItemClickListener {

    final SearchHouseResultActivity activity;

    SearchHouseResultItemClickListener(SearchHouseResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // Positions outside 0 to size minus 1, and null entries, are ignored instead of indexing
        // the list.
        if (position < 0 || position > this.activity.items.size() - 1) {
            return;
        }
        HomeShapeBean shape = (HomeShapeBean) this.activity.items.get(position);
        if (shape == null) {
            return;
        }
        this.activity.startActivity(new Intent(this.activity.activity,
                HouseTypeDetailActivity.class).putExtra("homeShapeBean", shape));
    }
}
