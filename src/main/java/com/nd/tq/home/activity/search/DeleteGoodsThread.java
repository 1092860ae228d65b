/*
 * Sends a delete request for the given goods on a worker thread and posts exactly one result task
 * through the activity's handler, passing the same list on to the success task.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.ShopCartService;

import java.util.List;

class DeleteGoodsThread extends Thread {
    private final List goodsList;
    final ShopCartActivity1 activity;
    
    DeleteGoodsThread(ShopCartActivity1 activity, List goodsList) {
        super();
        this.activity = activity;
        this.goodsList = goodsList;
    }

    public void run() {
        try {
            ApiResponse response = ShopCartService.getInstance().deleteGoods(goodsList);
            // HTTP 200 with result code 0 posts the success task, 200 with another result the fail
            // task, and a non-200 status or any thrown exception the exception task.
            if(response.getStatusCode() == 200)
                if(response.getResultCode() == 0)
                    activity.handler.post(new DeleteGoodsSuccessTask(this, goodsList));
                else
                    activity.handler.post(new DeleteGoodsFailTask(this));
            else
                activity.handler.post(new DeleteGoodsExceptionTask(this));
        } catch(Exception exception) {
            exception.printStackTrace();
            activity.handler.post(new DeleteGoodsExceptionTask(this));
        }
    }
}
