/*
 * Fetches the city list on a worker thread and hands the result to CityListLoadedTask on the
 * activity's UI thread, whatever the result's code.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.ShapeApi;

class CityListLoadThread2 extends Thread {
    final SearchHouseUploadActivity activity;

    CityListLoadThread2(SearchHouseUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This is a blocking call with no catch, so an exception here ends the thread before any
        // UI task is posted.
        ApiResult result = ShapeApi.getInstance().getCityList();
        activity.runOnUiThread(new CityListLoadedTask(this, result));
    }
}
