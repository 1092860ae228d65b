/*
 * Handles the end of a store list load for StoreListActivity. Both refresh animations stop first.
 * A what of 200 then binds the activity's current dataList to its adapter and stamps the update
 * time, while any other value toasts a fixed message.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;

class StoreListHandler extends Handler{

    StoreListHandler(StoreListActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        activity.refreshListView.onPullDownRefreshComplete();
        activity.refreshListView.onPullUpRefreshComplete();
        if(msg.what == 200)
        {
            activity.adapter.setData(activity.dataList);
            activity.refreshListView.setLastUpdatedLabel(activity.formatTime(System.currentTimeMillis()));
        } else
        {
            ToastUtil.show(activity, "\u52a0\u8f7d\u5931\u8d25");
        }
    }

    final StoreListActivity activity;
}
