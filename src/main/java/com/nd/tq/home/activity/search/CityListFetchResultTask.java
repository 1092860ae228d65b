/*
 * UI-thread step after CityListFetchThread: it hides the progress dialog, then on code 200 caches
 * the cities and opens the city dialog, else it shows a failure toast.
 */
package com.nd.tq.home.activity.search;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.api2.ApiResult;

import java.util.List;

// 主线程更新
class CityListFetchResultTask implements Runnable {
    private final ApiResult result;
    final CityListFetchThread loader;

    CityListFetchResultTask(CityListFetchThread loader, ApiResult result) { this.loader = loader;
        this.result = result;
    }

    @Override public void run() {
        loader.fragment.activity.dismissProgressDialog();
        if (result.getCode() == 200) {
            // The list is static, so later taps on the location field skip the fetch.
            SearchHouseFragment.cityList = (List) result.getData();
            loader.fragment.showCityDialog();
        } else {
            ToastUtil.show(loader.fragment.activity, "获取城市列表失败");
        }
    }
}
