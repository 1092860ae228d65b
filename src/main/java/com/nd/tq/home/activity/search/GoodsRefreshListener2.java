/*
 * Connects the pull-to-refresh list to the activity's loadGoods. A pull-down passes true and a
 * pull-up passes false, so the two gestures differ only in that flag.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

class GoodsRefreshListener2 implements OnRefreshListener {

    GoodsRefreshListener2(StoreGoodsActivity activity) {
        this.activity = activity;
    }

    public void onPullDownToRefresh(PullToRefreshBase refreshView)
    {
        activity.loadGoods(true);
    }

    public void onPullUpToRefresh(PullToRefreshBase refreshView)
    {
        activity.loadGoods(false);
    }

    final StoreGoodsActivity activity;
}
