/*
 * Opens SearchHouseResultDetailActivity for a tapped row of SearchHouseResultActivity1 and logs an
 * analytics action with the shape's guid first.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.bean.HomeShapeBean;

class SearchHouseResultActivity1ItemClickListener implements
        AdapterView.OnItemClickListener {

    final SearchHouseResultActivity1 activity;

    SearchHouseResultActivity1ItemClickListener(
            SearchHouseResultActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // Positions outside 0 to size minus 1, and null entries, are ignored, so a tap never
        // reaches get with a bad index.
        if (position < 0 || position > this.activity.items.size() - 1) {
            return;
        }
        HomeShapeBean shape = (HomeShapeBean) this.activity.items.get(position);
        if (shape == null) {
            return;
        }
        Analytics.logAction("12200012000",shape.getGuid());
        // The shape is passed under the "homeShapeBean" extra, the same key the other result
        // screens use.
        this.activity.startActivity(new Intent(this.activity.activity,
                SearchHouseResultDetailActivity.class).putExtra("homeShapeBean",
                shape));
    }

}
