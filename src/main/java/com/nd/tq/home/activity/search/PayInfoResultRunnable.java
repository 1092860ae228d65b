/*
 * UI-thread step between fetching payment parameters and launching payment; it first hides the
 * progress dialog. On HTTP 200 with result code 0, it passes the AlipayBean pay info to
 * PayLauncher.payAsync along with a PayResultHandler holding the order and list. A non-zero result
 * code toasts that order info could not be fetched, and a non-200 status toasts a network error.
 */
package com.nd.tq.home.activity.search;

import android.widget.Toast;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.AlipayBean;
import com.nd.tq.home.bean.OrderBean;
import com.nd.tq.home.pay.PayLauncher;

import org.apache.http.HttpStatus;

import java.util.List;

class PayInfoResultRunnable implements Runnable {

    final PayInfoFetchThread parent;

    private final ApiResponse result;

    private final OrderBean order;

    private final List orders;

    PayInfoResultRunnable(PayInfoFetchThread parent, ApiResponse result, OrderBean order,
            List orders) {
        this.parent = parent;
        this.result = result;
        this.order = order;
        this.orders = orders;
    }

    @Override
    public void run() {
        parent.activity.activity.dismissProgressDialog();
        if (result.getStatusCode() == HttpStatus.SC_OK) {
            if (result.getResultCode() == 0) {
                AlipayBean bean = (AlipayBean) result.getData();
                // PayResultHandler receives the asynchronous payment outcome and keeps this
                // runnable as its parent so it can reach the detail activity.
                PayLauncher.payAsync(parent.activity.activity, bean.getPayInfo(),
                        new PayResultHandler(this, order, orders));
            } else {
                Toast.makeText(parent.activity.activity, "获取订单信息失败", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(parent.activity.activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
