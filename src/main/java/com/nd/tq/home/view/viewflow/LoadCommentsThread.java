/*
 * Background loader for one page of an item's comments, 15 per page, sharing the activity's page,
 * offset and listData. Page 1 replaces listData and later pages append to it; the server's total
 * goes into offset, and the result is posted as message kind 7, where 400 means there are no
 * comments.
 */
package com.nd.tq.home.view.viewflow;

import java.util.ArrayList;
import java.util.List;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.InspirationApi;

class LoadCommentsThread extends Thread {
    final HomeStyleDetailActivity activity;

    LoadCommentsThread(HomeStyleDetailActivity homeStyleDetailActivity) {
        activity = homeStyleDetailActivity;
    }

    @Override
    public void run() {
        super.run();
        // Skips the request once earlier pages cover the total: with offset 40 and page 4, 40 > 45
        // is false, so nothing is fetched and no message is sent.
        if (activity.page <= 1 || activity.offset > (activity.page - 1) * 15) {
            ApiResult apiResult = InspirationApi.getInstance().getInspirationPageById(activity.pageId, activity.page, 15);
            int code = apiResult.getStatus();
            if (code == 0) {
                code = 200;
            }
            // offset is overwritten whatever the status, before success is checked.
            activity.offset = apiResult.getCount();
            if (code == 200) {
                if (activity.page == 1) {
                    activity.listData = (List) apiResult.getData();
                    if (activity.listData.size() < 1) {
                        code = 400;
                    }
                    activity.sendCodeMessage(7, code);
                    return;
                } else {
                    // A null page leaves listData unchanged but still reports the status.
                    List _listData = (List) apiResult.getData();
                    if (_listData != null) {
                        if (activity.listData == null) {
                            activity.listData = new ArrayList<>();
                        }
                        activity.listData.addAll(_listData);
                        if (activity.listData.size() < 1) {
                            code = 400;
                        }
                    }
                }
            }
            activity.sendCodeMessage(7, code);
        }
    }
}
