/*
 * Worker thread for SearchHouseActivity1 that requests the city list and passes the result to
 * CityListResultTask on the UI thread.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.ShapeApi;

/**
 * 获取城市列表
 */
class CityListLoadThread extends Thread {

    final SearchHouseActivity1 activity;

    CityListLoadThread(SearchHouseActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiResult result = ShapeApi.getInstance().getCityList();
        // The result is handled on the UI thread because it updates views.
        activity.runOnUiThread(new CityListResultTask(this, result));
    }
}
