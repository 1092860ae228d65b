/*
 * Uploads the activity's homeShape on a worker thread and posts the outcome to the activity
 * handler. Code 200 with status 0 posts HouseUploadSuccessTask, and 200 with any other status
 * posts HouseUploadFailTask. Any other code, or an exception, posts HouseUploadErrorTask.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.ShapeApi;

class HouseUploadThread extends Thread {
    final SearchHouseUploadActivity activity;

    HouseUploadThread(SearchHouseUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ApiResult result = ShapeApi.getInstance().uploadShape(this.activity.homeShape);
            if (result.getCode() == 200) {
                if (result.getStatus() == 0) {
                    activity.handler.post(new HouseUploadSuccessTask(this));
                    return;
                }
                activity.handler.post(new HouseUploadFailTask(this));
                return;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for non-200 codes, which leave the if without returning, and after a caught
        // exception.
        activity.handler.post(new HouseUploadErrorTask(this));
    }
}
