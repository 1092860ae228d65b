/*
 * Loads the details of one goods item off the main thread and posts them to the adapter's handler,
 * with the response status code as what.
 */
package com.nd.tq.home.widget.adapter;

import android.os.Message;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.bean.Goods;

class FetchGoodsThread extends Thread {
    final GoodsAdapter adapter;
    private final Goods goods;

    FetchGoodsThread(GoodsAdapter adapter, Goods goods) {
        super();
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void run() {
        super.run();
        ApiResponse resp = GoodsCache.getInstance().loadNearbyStoreGoodsDetail(goods.guid, "");
        Goods goodsToSend = goods;
        // On any status other than 200, the goods that was passed in is sent instead of the
        // response data.
        if (resp.getStatusCode() == 200) {
            goodsToSend = (Goods) resp.getData();
        }

        Message msg = new Message();
        msg.what = resp.getStatusCode();
        msg.obj = goodsToSend;
        adapter.handler.sendMessage(msg);
    }
}
