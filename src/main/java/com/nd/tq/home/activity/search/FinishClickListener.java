/*
 * Click handler that closes the detail screen by calling finish on it.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final SearchHouseResultDetailActivity activity;

    FinishClickListener(SearchHouseResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
