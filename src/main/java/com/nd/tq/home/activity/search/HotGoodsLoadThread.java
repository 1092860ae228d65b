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

    /**
     * Three requests run in order: top sales, newest goods, then store info. Each result is posted
     * as soon as it arrives.
     */
    public void run()
    {
        try
        {
            // Asks for the first page of 20, in descending order.
            ApiResponse response = StoreService.getInstance().searchBySalesVolume(storeId, "desc", 1, 20, null);
            if(response.getStatusCode() == 200)
                activity.handler.post(new HotGoodsResultTask(this, response));
            ApiResponse response1 = StoreService.getInstance().searchByIdOrder(storeId, "desc", 1, 20, null);
            if(response1.getStatusCode() == 200)
                activity.handler.post(new NewGoodsResultTask(this, response1));
            ApiResponse response2 = StoreService.getInstance().fetchGroupsByGuid(storeId);
            if(response2.getStatusCode() == 200)
            {
                activity.handler.post(new StoreInfoResultTask(this, response2));
            } else
            {
                activity.handler.post(new HotGoodsFailedTask(this));
                return;
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            activity.handler.post(new HotGoodsFailedTask(this));
        }
        return;
    }

    final StoreHomeActivity activity;
    private final String storeId;
}
