/*
 * Sends the two pull gestures of the design's list to InspirationFragment: pull down calls
 * loadTopic with the fragment's guid, and pull up passes the next slice of goodsList to
 * appendGoods.
 */
package com.nd.tq.home.activity.inspiration;

import com.nd.tq.home.widget.pulltorefresh.ui.OnRefreshListener;
import com.nd.tq.home.widget.pulltorefresh.ui.PullToRefreshBase;

/**
 * Pull down reloads the design; pull up shows the next page of its goods.
 */
class PullRefreshListener implements OnRefreshListener {

    final InspirationFragment fragment;

    PullRefreshListener(InspirationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.loadTopic(fragment.guid);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The slice starts at the fragment's goodsOffset as it stands at the moment of the pull.
        fragment.appendGoods(fragment.sublistPage(fragment.goodsList, fragment.goodsOffset), false);
    }
}
