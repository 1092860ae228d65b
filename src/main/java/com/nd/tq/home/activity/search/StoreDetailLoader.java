/*
 * Background thread that runs two requests in order. A non-zero result from the store request
 * posts StoreDetailFailTask and ends the run. Result 0 posts ShowStoreOnMapTask, then the goods
 * request posts ShowStoreGoodsTask or RecommendFailTask. A non-200 status from either request, or
 * any exception, posts StoreLoadErrorTask.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.StoreService;

import org.apache.http.HttpStatus;

/**
 * 门店详情加载器
 */
class StoreDetailLoader extends Thread {
    /**
     * Loads the store, then its recommended goods. Every outcome is posted to uiHandler so the UI
     * work runs there.
     */
    private final String storeId;
    private final double latitude;
    private final double longitude;
    final StoreActivity activity;

    StoreDetailLoader(StoreActivity activity, String storeId, double latitude, double longitude) {
        this.activity = activity;
        this.storeId = storeId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        try {
            // Constructor order is storeId, latitude, longitude, and fetchStoresNearby gets the
            // same order.
            ApiResponse apiResponse = StoreService.getInstance().fetchStoresNearby(storeId, latitude, longitude);
            if (apiResponse.getStatusCode() == HttpStatus.SC_OK) {
                if (apiResponse.getResultCode() != 0) {
                    activity.uiHandler.post(new StoreDetailFailTask(this));
                    return;
                }

                // The map task is posted before the goods request starts, so the store can appear
                // while its goods are still loading.
                activity.uiHandler.post(new ShowStoreOnMapTask(this, apiResponse));

                // 获取门店推荐商品
                ApiResponse recommendResponse = StoreService.getInstance().searchById(storeId);
                if (recommendResponse.getStatusCode() == HttpStatus.SC_OK) {
                    if (recommendResponse.getResultCode() == 0) {
                        activity.uiHandler.post(new ShowStoreGoodsTask(this, recommendResponse));
                    } else {
                        activity.uiHandler.post(new RecommendFailTask(this));
                    }
                    // Returning here keeps StoreLoadErrorTask for a non-200 response or an
                    // exception. If that happens after the store was shown, both the map task and
                    // the error task run.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.uiHandler.post(new StoreLoadErrorTask(this));
    }
}
