package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.StoreService;

class StoreLoadThread extends Thread
{

    StoreLoadThread(StoreHomeActivity activity, String storeId)
    {
        this.activity = activity;
        this.storeId = storeId;
    }

    /**
     * Fetches the store groups off the UI thread. A status other than 200 posts no task.
     */
    public void run()
    {
        ApiResponse response = StoreService.getInstance().fetchStoreGroupsById(storeId);
        if(response.getStatusCode() == 200)
            activity.handler.post(new StoreLoadResultTask(this, response));
    }

    final StoreHomeActivity activity;
    private final String storeId;
}
