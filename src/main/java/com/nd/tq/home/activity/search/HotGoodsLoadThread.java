/*
 * Loads the store home content off the UI thread in three sequential requests: best sellers,
 * newest by id order, and store groups. For each answer with status 200 it posts a result task to
 * the activity's handler.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.StoreService;

class HotGoodsLoadThread extends Thread
{

    HotGoodsLoadThread(StoreHomeActivity activity, String storeId)
    {
        this.activity = activity;
        this.storeId = storeId;
    }

    public void run()
    {
        try
        {
            ApiResponse salesResponse = StoreService.getInstance().searchBySalesVolume(storeId, "desc", 1, 20, null);
            // A non-200 status on either of the first two requests is skipped silently, and the
            // next request still runs.
            if(salesResponse.getStatusCode() == 200)
                activity.handler.post(new HotGoodsResultTask(this, salesResponse));
            ApiResponse newestResponse = StoreService.getInstance().searchByIdOrder(storeId, "desc", 1, 20, null);
            if(newestResponse.getStatusCode() == 200)
                activity.handler.post(new NewGoodsResultTask(this, newestResponse));
            ApiResponse storeInfoResponse = StoreService.getInstance().fetchGroupsByGuid(storeId);
            // Only the groups request reports failure: a non-200 status posts HotGoodsFailedTask
            // and stops.
            if(storeInfoResponse.getStatusCode() == 200)
            {
                activity.handler.post(new StoreInfoResultTask(this, storeInfoResponse));
            } else
            {
                activity.handler.post(new HotGoodsFailedTask(this));
                return;
            }
        }
        catch(Exception exception)
        {
            // An exception at any step also posts the failure task, after any result tasks that
            // were already posted.
            exception.printStackTrace();
            activity.handler.post(new HotGoodsFailedTask(this));
        }
        return;
    }

    final StoreHomeActivity activity;
    private final String storeId;
}
