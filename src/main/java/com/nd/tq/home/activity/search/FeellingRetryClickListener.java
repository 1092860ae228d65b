/*
 * Runs FeellingActivity's fetchData again when the retry view is clicked.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

class FeellingRetryClickListener implements View.OnClickListener{
    final FeellingActivity activity;

    FeellingRetryClickListener(FeellingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fetchData();

    }

}
