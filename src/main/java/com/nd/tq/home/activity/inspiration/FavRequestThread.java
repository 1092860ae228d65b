/*
 * Removes a goods favourite through GoodsCache.deleteGoods on a worker thread and passes the
 * status code to quotationHandler as what 3, the remove-favourite case in GoodsFavHandler.
 */
package com.nd.tq.home.activity.inspiration;

import android.view.View;

import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;

/**
 * 取消收藏请求线程
 */
class FavRequestThread extends Thread {

    final InspirationFragment fragment;
    private final Goods goods;
    private final View view;
    private final Integer position;

    FavRequestThread(InspirationFragment fragment, Goods mGoods , View mView , Integer mPosition){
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

        response = GoodsCache.getInstance().deleteGoods(goods.getGoodsGuid());
        what = 3;

        // 上面的请求完成后执行这里的代码，根据返回码做相应的处理
        // 200-成功，其他-失败
        int code = response.getStatusCode();

        // This array has the same goods, view, position layout as the add request, so one handler
        // can unpack the results of both threads.
        Object[] obj = new Object[] {goods , view , position};
        // 发送消息，把结果传递给Handler处理
        fragment.sendMessageTo(what, code , obj , fragment.quotationHandler);
    }
}
