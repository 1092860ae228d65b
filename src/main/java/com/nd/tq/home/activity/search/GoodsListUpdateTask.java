package com.nd.tq.home.activity.search;

import android.widget.ListView;

import java.util.List;

/**
 * 主线程更新商品列表任务
 */
class GoodsListUpdateTask implements Runnable {
    private final boolean refresh;
    private final List goods;
    final SimilarGoodsLoadThread loader;

    GoodsListUpdateTask(SimilarGoodsLoadThread loader, boolean refresh, List goods) {
        this.loader = loader;
        this.refresh = refresh;
        this.goods = goods;
    }

    @Override
    public void run() {
        loader.activity.dismissProgressDialog();
        // Refresh swaps in the new list and attaches the adapter again. Load-more appends in place
        // and only notifies.
        if (refresh) {
            loader.activity.goodsList = goods;
            ((ListView) loader.activity.refreshListView.getRefreshableView()).setAdapter(loader.activity.adapter);
        }
        else {
            loader.activity.goodsList.addAll(goods);
            loader.activity.adapter.notifyDataSetChanged();
        }
        loader.activity.refreshListView.onPullDownRefreshComplete();//加载完毕
        loader.activity.refreshListView.onPullUpRefreshComplete();
        // Load-more stays on only while the loaded list is smaller than the server total (20 of 57
        // keeps it on). A null batch turns it off.
        if(goods!=null&&loader.activity.goodsList.size()<loader.activity.loadWhat) {
            //设为允许继续加载更多
            loader.activity.refreshListView.setPullLoadEnabled(true);
        }else{
            //不显示加载更多
            loader.activity.refreshListView.setPullLoadEnabled(false);
        }
    }
}
