/*
 * Each click calls loadNextPage(true) on the activity; the result handler calls the same method
 * with false after detail and comment results.
 */
package com.nd.tq.home.view.viewflow;

import android.view.View;

/**
 * 重新加载数据
 */
class ReloadClickListener implements View.OnClickListener {
    final HomeStyleDetailActivity activity;

    ReloadClickListener(HomeStyleDetailActivity homeStyleDetailActivity) {
        activity = homeStyleDetailActivity;
    }

    @Override
    public void onClick(View v) {
		activity.loadNextPage(true);
    }
}
