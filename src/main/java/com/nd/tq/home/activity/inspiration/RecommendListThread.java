/*
 * Fetches the activity list through ActivityApi on a background thread. On success it stores the
 * data in the fragment's filterItems and reports what 4 with code 0. A non-200 HTTP code or a
 * non-zero status reports code 1 and leaves filterItems unchanged.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.api2.ActivityApi;
import com.nd.tq.home.api2.ApiResult;

import java.util.List;

/**
 * 推荐列表加载线程
 *
 */
class RecommendListThread extends Thread {
    final InspirationSearchFragment fragment;

    RecommendListThread(InspirationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        ApiResult apiResult = ActivityApi.getInstance().fetchActivityList();
        if (apiResult.getCode() == 200) {
            if (apiResult.getStatus() == 0) {
                // The raw cast does not check element types; InspirationHandler2 later passes this
                // list to adapter.setBanner.
                fragment.filterItems = (List)apiResult.getData();
                fragment.sendCodeMessage(4, 0);
            } else {
                fragment.sendCodeMessage(4, 1);
            }
        } else {
            fragment.sendCodeMessage(4, 1);
        }
    }
}
