/*
 * Handler that receives the payment outcome from PayLauncher.payAsync and acts only on messages
 * whose what is 1. It parses msg.obj through PayLauncher.createOrder to get a result status
 * string. "9000" marks the order paid, refreshes its state and opens FinishPayActivity, while
 * "8000", "4000", "6001" and "6002" each show their own toast. Any other status shows nothing.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.tq.home.bean.OrderBean;
import com.nd.tq.home.pay.PayLauncher;

import java.io.Serializable;
import java.util.List;

class PayResultHandler extends Handler {

    final PayInfoResultRunnable parent;

    private final OrderBean order;

    private final List orders;

    PayResultHandler(PayInfoResultRunnable parent, OrderBean order, List orders) {
        this.parent = parent;
        this.order = order;
        this.orders = orders;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg.what == 1) {
            String resultStatus = PayLauncher.createOrder((String) msg.obj).getResultStatus();
            // TextUtils.equals accepts a null status, which matches no branch and so shows no
            // toast.
            if (TextUtils.equals(resultStatus, "9000")) {
                parent.parent.activity.activity.showProgressDialog();
                // RESULT_OK is set before the refresh so the change is recorded for whatever
                // started the detail activity.
                parent.parent.activity.setResult(Activity.RESULT_OK);
                Toast.makeText(parent.parent.activity.activity, "支付成功", Toast.LENGTH_SHORT)
                        .show();
                OrderDetailActivity.refreshOrderState(parent.parent.activity, order.getId());

                Intent intent = new Intent(parent.parent.activity.activity,
                        FinishPayActivity.class);
                // FinishPayActivity receives the raw pay result string and the order list, which
                // is the ArrayList built in PayInfoFetchThread and therefore serializable.
                intent.putExtra("PayInfo", (String) msg.obj);
                intent.putExtra("Orders", (Serializable) orders);
                parent.parent.activity.startActivity(intent);
            } else {
                if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(parent.parent.activity.activity, "正在处理中",
                            Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    Toast.makeText(parent.parent.activity.activity, "订单支付失败",
                            Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    Toast.makeText(parent.parent.activity.activity, "支付取消",
                            Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    Toast.makeText(parent.parent.activity.activity, "网络连接出错",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
