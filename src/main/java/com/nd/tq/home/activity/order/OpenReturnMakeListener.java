/*
 * Opens OrderSalesReturnMakeActivity for one row's bean with request code 1; that screen's submit
 * and cancel runnables set RESULT_OK (-1) and finish, which reports back here.
 */
package com.nd.tq.home.activity.order;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.bean.RefundableBean;

class OpenReturnMakeListener implements View.OnClickListener {
    final ListItemAdapter adapter;
    private final RefundableBean refundableBean;

    OpenReturnMakeListener(ListItemAdapter listitemadapter, RefundableBean refundablebean) {
        adapter = listitemadapter;
        refundableBean = refundablebean;
    }

    @Override
    public void onClick(View view) {
        Intent intent = (new Intent(adapter.activity.activity, OrderSalesReturnMakeActivity.class)).putExtra("refundableBean", refundableBean);
        adapter.activity.startActivityForResult(intent, 1);
    }
}
