/*
 * Finishes a shop list refresh on the handler's thread. Message 1 ends the refresh, fills the
 * adapter with the sample shops from StoreService and marks that no more data follows. Message 2
 * reports the refresh as failed.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.api.StoreService;

class ChooseShopHandler extends Handler {
    final ChooesShopsActivity activity;

    ChooseShopHandler(ChooesShopsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.refreshListView.onRefreshComplete();
            activity.adapter.setData(StoreService.getInstance().getSampleShops());
            activity.refreshListView.setHasMoreData(false);
            break;
        case 2:
            activity.refreshListView.onRefreshFailed();
            break;
        }
    }
}
