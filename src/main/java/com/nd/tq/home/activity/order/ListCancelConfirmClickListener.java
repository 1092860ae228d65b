/*
 * Confirm-button handler for the list screen's cancel dialog. Unlike the detail version, it also
 * carries the row's RefundableBean, because the list holds many beans.
 */
package com.nd.tq.home.activity.order;

import android.app.AlertDialog;
import android.view.View;

import com.nd.tq.home.bean.RefundableBean;

class ListCancelConfirmClickListener implements View.OnClickListener {
    final OrderSalesReturnListActivity activity;
    private final AlertDialog dialog;
    private final String operationName;
    private final RefundableBean refundableBean;

    ListCancelConfirmClickListener(OrderSalesReturnListActivity activity, AlertDialog dialog, String operationName,
            RefundableBean bean) {
        this.activity = activity;
        this.dialog = dialog;
        this.operationName = operationName;
        this.refundableBean = bean;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // Dismisses first, then calls applyRefund with the operation name and the bean captured
        // when the dialog was built, not with whichever row is visible now.
        this.activity.applyRefund(this.operationName, this.refundableBean);
    }
}
