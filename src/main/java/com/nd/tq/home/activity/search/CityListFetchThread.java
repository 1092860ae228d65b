/*
 * Fetches the city list on a worker thread, then hands the result to CityListFetchResultTask
 * through runOnUiThread.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.ShapeApi;

// 启动子线程获取城市列表数据
class CityListFetchThread extends Thread {
    final SearchHouseFragment fragment;

    CityListFetchThread(SearchHouseFragment fragment) { this.fragment = fragment; }

    @Override public void run() {
        ApiResult result = ShapeApi.getInstance().getCityList();
        // Views may only be changed on the UI thread, so the result is posted there.
        fragment.activity.runOnUiThread(new CityListFetchResultTask(this, result));
    }
}
