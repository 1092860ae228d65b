/*
 * Runs on the activity's handler after GoodsLoadThread gets a page, merging that page into the
 * shared items list and resetting the pull-to-refresh state. A refresh replaces the list with the
 * page and sets the adapter again; a load-more appends the page and notifies the adapter.
 */
package com.nd.tq.home.activity.search;

import android.widget.ListView;

import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;

import java.util.List;

class GoodsListUpdater implements Runnable {

    GoodsListUpdater(GoodsLoadThread loadThread, boolean refresh, List items, int total)
    {
        this.loadThread = loadThread;
        this.refresh = refresh;
        this.items = items;
        this.total = total;
    }

    public void run()
    {
        loadThread.activity.dismissProgressDialog();
        if(refresh)
        {
            loadThread.activity.items = items;
            ((ListView)loadThread.activity.listView.getRefreshableView()).setAdapter(loadThread.activity.goodsAdapter);
            loadThread.activity.listView.setLastUpdatedLabel(InspirationCommentActivity.formatTime(System.currentTimeMillis()));
        } else
        {
            loadThread.activity.items.addAll(items);
            loadThread.activity.goodsAdapter.notifyDataSetChanged();
        }
        loadThread.activity.listView.onPullDownRefreshComplete();
        loadThread.activity.listView.onPullUpRefreshComplete();
        // Pull-up loading stays on only while fewer items are held than the server total. With
        // total 45 and pages of 20, 20 and then 40 items keep it enabled, and 45 items disable it.
        if(loadThread.activity.items != null && loadThread.activity.items.size() < total)
            loadThread.activity.listView.setPullLoadEnabled(true);
        else
            loadThread.activity.listView.setPullLoadEnabled(false);
    }

    final GoodsLoadThread loadThread;
    private final boolean refresh;
    private final List items;
    private final int total;
}
