/*
 * Posted to the activity's handler by the coupon loader when the request returns a non-zero
 * status. It shows a short failure toast and ends both refresh indicators so the list can be
 * pulled again.
 */
package com.nd.tq.home.list;

import android.widget.Toast;

class CouponLoadFailedRunnable implements Runnable {

    final LoadCouponsThread loader;

    CouponLoadFailedRunnable(LoadCouponsThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Toast.makeText(loader.fragment.activity, "获取优惠劵列表失败", Toast.LENGTH_SHORT).show();
        loader.fragment.listView.onPullDownRefreshComplete();
        loader.fragment.listView.onPullUpRefreshComplete();
    }
}
