/*
 * Runnable that StoreDetailLoader posts when the recommended goods load with result code 0. It
 * closes the progress dialog and passes the response data to showGoods as a goods list.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.Goods;

import java.util.List;

/**
 * 展示门店商品
 */
class ShowStoreGoodsTask implements Runnable {
    private final ApiResponse result;
    final StoreDetailLoader loader;

    ShowStoreGoodsTask(StoreDetailLoader storeDetailLoader, ApiResponse apiResponse) {
        loader = storeDetailLoader;
        result = apiResponse;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        loader.activity.dismissProgressDialog();
        // The cast is unchecked. A wrong element type would fail only where the items are used,
        // not at this line.
        List<Goods> goods = (List<Goods>) result.getData();
        loader.activity.showGoods(goods);
    }
}
