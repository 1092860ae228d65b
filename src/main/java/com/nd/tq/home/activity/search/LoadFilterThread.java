/*
 * Background thread that fetches the store's menu filter types. It posts ApplyFilterTask to the
 * activity's handler on HTTP 200, or NetworkErrorTask3 otherwise.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.StoreService;
import com.nd.tq.home.bean.MenuFilterTypes;

import org.apache.http.HttpStatus;

class LoadFilterThread extends Thread {
    final StoreGoodsActivity activity;

    LoadFilterThread(StoreGoodsActivity storeGoodsActivity) {
        activity = storeGoodsActivity;
    }

    @Override
    public void run() {
        ApiResponse apiResponse = StoreService.getInstance().fetchMenuFilterTypes(activity.storeId
                , -1, -1, 1, 10);
        if (apiResponse.getStatusCode() == HttpStatus.SC_OK) {
            MenuFilterTypes types = (MenuFilterTypes) apiResponse.getData();
            // Both lists are assigned on this worker thread before the post, because
            // ApplyFilterTask reads them on the handler's thread.
            activity.relatedList = types.getStyleFilter();
            activity.goodsList = types.getPriceFilter();

            activity.handler.post(new ApplyFilterTask(this));
        } else {
            activity.handler.post(new NetworkErrorTask3(this));
        }
    }
}
