/*
 * On click, returns the bound house shape to the caller as the "homeShapeBean" extra with
 * RESULT_OK, then closes the search activity.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.app.Activity;
import android.view.View;

import com.nd.tq.home.bean.HomeShapeBean;

class HomeShapeSelectListener implements View.OnClickListener {
    final SearchHouseTypeActivity activity;
    private final HomeShapeBean shape;

    HomeShapeSelectListener(SearchHouseTypeActivity activity, HomeShapeBean shape) {
        this.activity = activity;
        this.shape = shape;
    }

    @Override
    public void onClick(View view) {
        // The extra is put on the activity's own launch intent, which is then reused as the result
        // intent.
        activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("homeShapeBean", shape));
        activity.finish();
    }
}
