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
     * Fetches the store groups off the UI thread. The result task is posted for every status; a
     * status other than 200 leaves the result code at -1, so the task closes the dialog and tells
     * of the failure.
     */
    public void run()
    {
        ApiResponse response = StoreService.getInstance().fetchStoreGroupsById(storeId);
        activity.handler.post(new StoreLoadResultTask(this, response));
    }

    final StoreHomeActivity activity;
    private final String storeId;
}
