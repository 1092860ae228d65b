/*
 * Applies a code-200 list page on the UI side. Both pull indicators are closed first. On status 0,
 * a refresh replaces refundList and resets pageIndex to 1, while a load-more appends and
 * increments pageIndex; the adapter is then notified, and pull-up loading stays on only while
 * fewer rows than totalCount are held.
 */
package com.nd.tq.home.activity.order;

import android.widget.Toast;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.bean.RefundableBean;

import java.util.ArrayList;
import java.util.List;

class ListLoadResultTask implements Runnable {
    final ListLoadThread thread;

    private final ApiResult response;
    private final boolean refresh;

    ListLoadResultTask(ListLoadThread thread, ApiResult response, boolean refresh) {
        this.thread = thread;
        this.response = response;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        this.thread.activity.activity.dismissProgressDialog();
        this.thread.activity.listView.onPullDownRefreshComplete();
        this.thread.activity.listView.onPullUpRefreshComplete();
        if (this.response.getStatus() == 0) {
            @SuppressWarnings("unchecked")
            List<RefundableBean> refundList = (List<RefundableBean>) this.response.getData();
            // Gives addAll below a list to append to when the first load is a load-more.
            if (this.thread.activity.refundList == null) {
                this.thread.activity.refundList = new ArrayList<RefundableBean>();
            }
            if (this.refresh) {
                this.thread.activity.pageIndex = 1;
                // The new page replaces the list outright, so rows from deeper pages are dropped.
                this.thread.activity.refundList = refundList;
            } else {
                // Example: with pageIndex 3, a load-more fetched page 4, so pageIndex becomes 4
                // after the rows are appended.
                this.thread.activity.pageIndex++;
                this.thread.activity.refundList.addAll(refundList);
            }
            this.thread.activity.adapter.notifyDataSetChanged();
            // Example: 40 rows held with totalCount 45 keeps pull-up on, while 45 of 45 turns it
            // off. If a refresh left refundList null, pull-up is also turned off.
            if (this.thread.activity.refundList != null
                    && this.thread.activity.refundList.size() < this.thread.activity.totalCount) {
                this.thread.activity.listView.setPullLoadEnabled(true);
            } else {
                this.thread.activity.listView.setPullLoadEnabled(false);

            }
        } else {
            this.thread.activity.activity.dismissProgressDialog();
            // A non-zero status shows the server message and leaves the list and page number
            // untouched.
            Toast.makeText(this.thread.activity.activity, this.response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
