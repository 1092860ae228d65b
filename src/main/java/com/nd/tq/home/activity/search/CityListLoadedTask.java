/*
 * Runs on the UI thread after CityListLoadThread2 and first closes the progress dialog. On code
 * 200 it stores the cities in the static SearchHouseActivity1.cities and opens the city dialog; on
 * any other code it shows a failure toast.
 */
package com.nd.tq.home.activity.search;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.api2.ApiResult;

import java.util.List;

class CityListLoadedTask implements Runnable {
    final CityListLoadThread2 loadThread;
    private final ApiResult result;

    CityListLoadedTask(CityListLoadThread2 loadThread, ApiResult result) {
        this.loadThread = loadThread;
        this.result = result;
    }

    @Override
    public void run() {
        loadThread.activity.dismissProgressDialog();
        if (result.getCode() == 200) {
            // CityPickCallback indexes this static list by wheel position, so it has to be filled
            // before showCityDialog runs.
            SearchHouseActivity1.cities = (List) result.getData();
            loadThread.activity.showCityDialog();
        }
        else {
            ToastUtil.showToastText(loadThread.activity.activity, "获取城市列表失败");
        }
    }
}
