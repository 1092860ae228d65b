/*
 * Reacts to a status code posted as msg.what once an inspiration-list load ends. It first ends
 * both pull-to-refresh animations and cancels any loading dialog. Then it either refreshes the
 * grid or shows a toast.
 */
package com.nd.tq.home.activity.inspiration;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;

class DesignerDataHandler extends Handler {
    final DesignerInfoActivity activity;

    DesignerDataHandler(DesignerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.pullRefreshGrid.onPullDownRefreshComplete();
        activity.pullRefreshGrid.onPullUpRefreshComplete();
        if (activity.loadingDialog != null)
            activity.loadingDialog.cancel();
        // 0 means success. If the designer has more pages, the grid adapter gets the items and the
        // top and dual layouts are hidden; otherwise showDesigns renders the list.
        if (msg.what == 0) {
            if (activity.design.getDesigner().hasMore()) {
                activity.gridAdapter.setItems(activity.items);
                activity.topLayout.setVisibility(View.GONE);
                activity.dualLayout.setVisibility(View.GONE);
            } else {
                activity.showDesigns(activity.items);
            }
        } else if (msg.what == 50000) {
            ToastUtil.show(activity, R.string.inspiration_notfound);
        } else {
            ToastUtil.show(activity, R.string.inspirtaion_loading_failed);
        }
    }
}
