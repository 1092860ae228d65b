/*
 * Handles the sales-volume answer from HotGoodsLoadThread on the UI thread. Result code 0 hands
 * its data list to showRecommendGoods; any other code shows a fixed short toast.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

import com.nd.tq.home.api.ApiResponse;

import java.util.List;

class HotGoodsResultTask implements Runnable {

    HotGoodsResultTask(HotGoodsLoadThread loadThread, ApiResponse response)
    {
        this.loadThread = loadThread;
        this.response = response;
    }

    public void run()
    {
        if(response.getResultCode() == 0)
        {
            List items = (List)response.getData();
            loadThread.activity.showRecommendGoods(items);
        } else
        {
            Toast.makeText(loadThread.activity.activity, "\u5E97\u94FA\u70ED\u5356\u5546\u54C1\u83B7\u53D6\u5931\u8D25", 0).show();
        }
    }

    final HotGoodsLoadThread loadThread;
    private final ApiResponse response;
}
