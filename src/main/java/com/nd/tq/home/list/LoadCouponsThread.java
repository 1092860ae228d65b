/*
 * Fetches coupon data on a worker thread and records the result count and page index on the
 * fragment. It then posts one of three runnables to the activity's handler: CouponsLoadedRunnable
 * on success, CouponLoadFailedRunnable on a non-zero status, and NetworkErrorRunnable on any other
 * code.
 */
package com.nd.tq.home.list;

import com.nd.tq.home.api2.ActivityApi2;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.bean.ActivityBean;
import com.nd.tq.home.bean.CouponBean;

import java.util.ArrayList;

class LoadCouponsThread extends Thread {

    final InspirationFragment fragment;
    private final boolean refresh;

    LoadCouponsThread(InspirationFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        ApiResult r = ActivityApi2.getInstance().loadActivity(null);
        // Only code 200 reaches the status check. Any other code goes to the network error path,
        // and a 200 with a non-zero status goes to the load-failure path.
        if (r.getCode() == 200) {
            if (r.getStatus() == 0) {
                fragment.totalPages = r.getCount();
                ActivityBean activityBean = (ActivityBean) r.getData();

                if (fragment.comments == null) {
                    fragment.comments = new ArrayList<CouponBean>();
                }

                // A refresh resets pageIndex to 1, and each further load adds one, giving 1, then
                // 2, then 3.
                if (refresh) {
                    fragment.pageIndex = 1;
                } else {
                    fragment.pageIndex++;
                }

                fragment.activity.handler.post(new CouponsLoadedRunnable(this, refresh, activityBean));
            } else {
                fragment.activity.handler.post(new CouponLoadFailedRunnable(this));
            }
        } else {
            fragment.activity.handler.post(new NetworkErrorRunnable(this));
        }
    }
}
