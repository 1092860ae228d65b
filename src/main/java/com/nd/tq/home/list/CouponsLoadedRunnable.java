/*
 * Applies a successful coupon load to the fragment after the loader posts it to the activity's
 * handler. A refresh empties the shared comments list, adds the loaded coupon and reattaches the
 * adapter. A further load only appends the coupon and notifies the adapter.
 */
package com.nd.tq.home.list;

import android.widget.ListView;

import com.nd.tq.home.activity.inspiration.InspirationCommentActivity;
import com.nd.tq.home.bean.ActivityBean;

class CouponsLoadedRunnable implements Runnable {

    final LoadCouponsThread loader;
    private final boolean refresh;
    private final ActivityBean bean;

    CouponsLoadedRunnable(LoadCouponsThread loader, boolean refresh, ActivityBean bean) {
        this.loader = loader;
        this.refresh = refresh;
        this.bean = bean;
    }

    @Override
    public void run() {
        if (refresh) {
            // The list is not null here, because the loader creates it before posting this
            // runnable.
            loader.fragment.comments.clear();

            if (bean != null && bean.getCouponBean() != null) {
                loader.fragment.comments.add(bean.getCouponBean());
            }
            ((ListView) loader.fragment.listView.getRefreshableView()).setAdapter(loader.fragment.adapter);
            loader.fragment.listView.setLastUpdatedLabel(InspirationCommentActivity.formatTime(System.currentTimeMillis()));
        } else {
            if (bean != null && bean.getCouponBean() != null) {
                loader.fragment.comments.add(bean.getCouponBean());
            }
            loader.fragment.adapter.notifyDataSetChanged();
        }
        loader.fragment.listView.onPullDownRefreshComplete();
        loader.fragment.listView.onPullUpRefreshComplete();
        // Pull-up loading stays on only while the list holds fewer items than totalPages, which
        // the loader copies from the result's count. For example, a count of 3 with 1 coupon
        // loaded keeps it on, and a count of 1 turns it off.
        if (loader.fragment.comments != null && loader.fragment.comments.size() < loader.fragment.totalPages) {
            loader.fragment.listView.setPullLoadEnabled(true);
        } else {
            loader.fragment.listView.setPullLoadEnabled(false);
        }
    }
}
