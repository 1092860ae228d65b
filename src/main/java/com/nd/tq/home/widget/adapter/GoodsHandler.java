/*
 * Receives FetchGoodsThread's result on the handler's looper, clears pending, redraws the list and
 * starts an analytics search. The keyword joins color, style and category name with spaces, so
 * red, modern and sofa give "red modern sofa". A null goods gives an empty keyword. The status in
 * what is not checked.
 */
package com.nd.tq.home.widget.adapter;

import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.bean.Goods;

class GoodsHandler extends Handler {
    final GoodsAdapter adapter;
    
    GoodsHandler(GoodsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int code = message.what;
        adapter.pending = false;
        Goods goods = (Goods) message.obj;
        String k = "";
        if (goods != null) {
            k = goods.color + " " + goods.style + " " + goods.getCid2Name();
        }

        adapter.notifyDataSetChanged();
        Analytics.launchTaobaoSearch(adapter.context, k, false, "bh.click", "et.m.plan", goods != null ? goods.getCid2Name() : "");
    }
}
