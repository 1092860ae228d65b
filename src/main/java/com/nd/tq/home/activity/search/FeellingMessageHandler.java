/*
 * Handles FeellingLoadThread's messages on the UI thread. It ends the list's loading state; on
 * status 200 it refreshes the adapter from SchemeManager and sets whether more pages exist;
 * otherwise it toasts an error chosen by status code.
 */
package com.nd.tq.home.activity.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;
import com.nd.tq.home.api.SchemeManager;

class FeellingMessageHandler extends Handler {
    final FeellingActivity activity;

    FeellingMessageHandler(FeellingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        // The status travels in the Bundle under CODE. A missing key reads as 0 and falls to the
        // last branch.
        int code = data.getInt("CODE");
        switch (msg.what) {
            case 1:
                // Type 1 starts the loading view and then falls into the stop below, so both types
                // end with loading stopped.
                activity.refreshListView.startLoading();
                // falls through
            case 2:
                activity.refreshListView.stopLoading();
                if (code == 200) {
                    ToastUtil.showToast(activity, R.string.scheme_load_suc);
                    activity.adapter.setItems(SchemeManager.getInstance()
                            .getSchemes());
                    // loadedCount holds the server's total. With a total of 45 and a pageSize of
                    // 20, page 2 has more (45 > 40) but page 3 does not (45 > 60 fails).
                    if (activity.loadedCount > (activity.currentPage * activity.pageSize)) {
                        activity.refreshListView.setHasMoreData(true);
                    } else {
                        activity.refreshListView.setHasMoreData(false);
                    }

                } else if (code == 404) {
                    ToastUtil.showToast(activity, R.string.scheme_nofind);
                } else if (code == 401) {
                    ToastUtil.showToast(activity, R.string.scheme_auth_error);
                } else if (code == 20000) {
                    ToastUtil.showToast(activity, R.string.net_error);
                } else {
                    ToastUtil.showToast(activity, R.string.scheme_nofind);
                }
                break;
        }
    }

}
