/*
 * Issues a goods request keyed by the goods guid on a worker thread, then hands the result to
 * fragment.sendMessageTo for delivery to quotationHandler. It sends what 2 with the response's
 * status code, so GoodsFavHandler takes its add-favourite path and treats 200 as success.
 */
package com.nd.tq.home.activity.inspiration;

import android.view.View;

import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;

/**
 * 商品收藏请求线程
 */
class DiggRequestThread extends Thread {

    final InspirationFragment fragment;
    private final Goods goods;
    private final View view;
    private final Integer position;

    DiggRequestThread(InspirationFragment fragment, Goods mGoods , View mView , Integer mPosition){
        this.fragment = fragment;
        goods = mGoods;
        view = mView;
        position = mPosition;
    }

    @Override
    public void run() {
        super.run();

        ApiResponse response;
        int what;

        response = GoodsCache.getInstance().loadGoodsById(goods.getGoodsGuid());
        what = 2;

        // The status code is passed on unchanged; no success check happens on this thread.
        int code = response.getStatusCode();

        // Keep the order goods, view, position, because GoodsFavHandler reads this array
        // by those indices.
        Object[] obj = new Object[] {goods , view , position};
        fragment.sendMessageTo(what, code , obj , fragment.quotationHandler);
    }
}
