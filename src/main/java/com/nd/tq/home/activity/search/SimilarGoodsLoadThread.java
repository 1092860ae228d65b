/*
 * Loads one page of goods similar to the GUID in the activity's intent on a worker thread, then
 * posts the outcome to the activity's handler. Success posts GoodsListUpdateTask, a non-zero
 * result code posts GoodsLoadFailedTask and a non-200 status posts NetworkErrorTask. On success, a
 * refresh resets the page counter to 1 and a load-more advances it.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取商品列表
 */
class SimilarGoodsLoadThread extends Thread {
    /**
     * True replaces the shown list with the new batch; false appends the batch to it.
     */
    private final boolean refresh;

    final SchemeSimilarGoodsListActivity activity;

    SimilarGoodsLoadThread(SchemeSimilarGoodsListActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        String guid = activity.getIntent().getStringExtra("GUID");
        ApiResponse response;
        // The request uses the current page, before the counter below is changed.
        response = GoodsCache.getInstance().loadSimilarGoods(guid, activity.page, activity.pageSize);
        if (response.getStatusCode() == 200) {
            if (response.getResultCode() == 0) {
                // Server total. The main-thread task compares it with the loaded list's size to
                // decide whether load-more stays on.
                activity.loadWhat = response.getTotalNum();
                List list = (List) response.getData();
                // Created here so that the append path of GoodsListUpdateTask has a list to add
                // to.
                if (activity.goodsList == null) {
                    activity.goodsList = new ArrayList<Goods>();
                }
                // 刷新
                if (refresh) {
                    activity.page = 1;
                }
                // 加载更多
                else {
                    // After a load-more of page 2, the next load-more requests page 3.
                    activity.page++;
                }
                // The UI work is posted through the handler because list views must be changed on
                // the UI thread.
                activity.handler.post(new GoodsListUpdateTask(this, refresh, list));
            }
            else {
                // 处理错误
                activity.handler.post(new GoodsLoadFailedTask(this));
            }
        }
        else {
            // 干掉下拉刷新的加载中...
            activity.handler.post(new NetworkErrorTask(this));
        }
    }

}
