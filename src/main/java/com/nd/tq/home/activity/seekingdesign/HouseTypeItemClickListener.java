/*
 * When a house shape is tapped in the more-results grid, it is returned as the activity result and
 * this screen finishes. Any open SearchHouseTypeActivity is closed first.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.bean.HomeShapeBean;
import com.nd.tq.home.util.ActivityStack;

class HouseTypeItemClickListener implements AdapterView.OnItemClickListener {
    final SearchHouseTypeMoreActivity activity;

    HouseTypeItemClickListener(SearchHouseTypeMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The search page is closed first. The more page was started with
        // FLAG_ACTIVITY_FORWARD_RESULT, so the result set below goes on to the search page's
        // caller.
        ActivityStack.getInstance().finishActivitiesOf(SearchHouseTypeActivity.class);
        HomeShapeBean bean = (HomeShapeBean) activity.list.get(position);
        activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("homeShapeBean", bean));
        activity.finish();
    }
}
