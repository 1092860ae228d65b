package com.nd.tq.home.activity.inspiration;

import android.view.View;

import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;

/**
 * 商品收藏请求线程
 */
class DiggRequestThread extends Thread {

    final InspirationDetailFragment fragment;
    private final Goods goods;
    private final View view;
    private final Integer position;
    private final GoodsAdapter adapter;

    DiggRequestThread(InspirationDetailFragment fragment, Goods mGoods , View mView , Integer mPosition , GoodsAdapter mAdapter){
        this.fragment = fragment;
        goods = mGoods;
        view = mView;
        position = mPosition;
        adapter = mAdapter;
    }

    @Override
    public void run() {
        super.run();

        ApiResponse response;
        int what;

        // This always reports message 2, whatever the outcome. Success or failure is decided later
        // from the status code.
        response = GoodsCache.getInstance().loadGoodsById(goods.getGoodsGuid());
        what = 2;

        int code = response.getStatusCode();

        // Keep the order goods, view, position, adapter, because GoodsFavHandler reads this array
        // by those indices.
        Object[] obj = new Object[] {goods , view , position , adapter};
        fragment.sendMessageTo(what, code , obj , fragment.goodsHandler);
    }
}
