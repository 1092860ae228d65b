/*
 * Finishes a CityListLoadThread fetch on the UI thread: it dismisses the progress dialog, then
 * either stores the returned list and shows the city dialog on code 200 or toasts a failure.
 */
package com.nd.tq.home.activity.search;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.api2.ApiResult;

import java.util.List;

class CityListResultTask implements Runnable {

    private final ApiResult result;
    final CityListLoadThread loader;

    CityListResultTask(CityListLoadThread loader, ApiResult result) {
        this.loader = loader;
        this.result = result;
    }

    @Override
    public void run() {
        loader.activity.dismissProgressDialog();
        if (result.getCode() == 200) {
            // Kept in a static field, shared by every instance of the activity.
            SearchHouseActivity1.cities = (List) result.getData();
            loader.activity.showCityDialog();
        }
        else {
            ToastUtil.show(loader.activity.activity, "获取城市列表失败");
        }
    }
}
