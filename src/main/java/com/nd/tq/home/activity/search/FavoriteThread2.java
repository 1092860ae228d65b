/*
 * Background thread that adds the current store to favourites or removes it, then posts one result
 * task to the activity's uiHandler. HTTP 200 with result code 0 posts FavoriteSuccessTask. HTTP
 * 200 with any other code posts FavoriteFailTask. Any other status, or an exception, falls through
 * to FavoriteErrorTask.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.StoreService;

import org.apache.http.HttpStatus;

/**
 * 处理收藏
 */
class FavoriteThread2 extends Thread {
    private final boolean favorite;
    final StoreActivity activity;

    FavoriteThread2(StoreActivity storeActivity, boolean favorite) {
        activity = storeActivity;
        this.favorite = favorite;
    }

    @Override
    public void run() {
        try {
            ApiResponse apiResponse;
            // true calls addStore, false calls removeStore, both with storeId. The
            // same flag picks the toast text in the result tasks.
            if (favorite) {
                apiResponse = StoreService.getInstance().addStore(activity.storeId);
            } else {
                apiResponse = StoreService.getInstance().removeStore(activity.storeId);
            }

            if (apiResponse.getStatusCode() == HttpStatus.SC_OK) {
                if (apiResponse.getResultCode() == 0) {
                    activity.uiHandler.post(new FavoriteSuccessTask(this, favorite));
                } else {
                    activity.uiHandler.post(new FavoriteFailTask(this, favorite));
                }
                // Returning here leaves the final error post only for non-200 responses and
                // exceptions, so each run posts exactly one task.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.uiHandler.post(new FavoriteErrorTask(this));
    }
}
