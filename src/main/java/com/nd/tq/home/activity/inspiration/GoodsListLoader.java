/*
 * Loads the goods list on a worker thread, stores it in fragment.goodsList and sends what 1000,
 * which MainHandler2 answers by refreshing the goods and ending the pull-down refresh.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.SchemeListApi;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.SchemeManager;

import java.util.List;

/**
 * 商品列表加载
 */
class GoodsListLoader extends Thread {

    final InspirationFragment fragment;
    private final String queryKey;

    GoodsListLoader(InspirationFragment fragment, String query) {
        this.fragment = fragment;
        queryKey = query;
    }

    @Override
    public void run() {
        super.run();
        ApiResult mApiResult = new ApiResult();

        // Only the intelligent single case uses SchemeListApi; in all other cases the
        // SchemeManager response is copied into the same ApiResult.
        if (fragment.isIntelligent && fragment.isSingle) {
            mApiResult = SchemeListApi.getInstance().getRelatedGoods(queryKey);
        } else {
            ApiResponse apiResponse = SchemeManager.getInstance().getGoodsList(queryKey);
            mApiResult.copyFrom(apiResponse);
        }

        fragment.goodsList = (List) mApiResult.getData();

        fragment.sendWhat(1000);
    }
}
