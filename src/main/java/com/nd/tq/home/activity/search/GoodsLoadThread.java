/*
 * Fetches one page of store goods off the UI thread, using the activity's current filters, sort
 * and keyword. It then posts GoodsListUpdater, GoodsLoadFailedTask2 or NetworkErrorTask4 to the
 * activity's handler, depending on the status and result codes.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;

import java.util.ArrayList;
import java.util.List;

class GoodsLoadThread extends Thread {

    GoodsLoadThread(StoreGoodsActivity activity, boolean refresh)
    {
        this.activity = activity;
        this.refresh = refresh;
    }

    public void run()
    {
        // A refresh asks for page 1 and a load-more asks for page + 1, always with 20 per page.
        // For example, with page 2 a pull-up requests page 3.
        ApiResponse response = GoodsCache.getInstance().searchGoods(activity.storeId, activity.sortType, activity.sortOrder, activity.firstGroup, activity.secondGroup, null, null, null, activity.categoryTitle, null, null, activity.minPrice, activity.maxPrice, refresh ? 1 : activity.page + 1, 20, activity.keyword, true);
        if(response.getStatusCode() == 200)
        {
            if(response.getResultCode() == 0)
            {
                int total = response.getTotalNum();
                List items = (List)response.getData();
                if(activity.items == null)
                    activity.items = new ArrayList();
                // The page counter moves only on success, and it is set here on the worker thread
                // before the UI task runs. A failed load therefore requests the same page again
                // next time.
                if(refresh)
                    activity.page = 1;
                else
                    activity.page = activity.page + 1;
                activity.handler.post(new GoodsListUpdater(this, refresh, items, total));
            } else
            {
                activity.handler.post(new GoodsLoadFailedTask2(this));
            }
        } else
        {
            activity.handler.post(new NetworkErrorTask4(this));
        }
    }

    final StoreGoodsActivity activity;
    private final boolean refresh;
}
