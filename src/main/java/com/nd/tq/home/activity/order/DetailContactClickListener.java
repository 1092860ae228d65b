/*
 * Popup-item handler on the refund detail screen that opens OrderDetailActivity for the order
 * behind the current refundableBean.
 */
package com.nd.tq.home.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.nd.tq.home.activity.search.OrderDetailActivity;

class DetailContactClickListener implements View.OnClickListener {
    final OrderSalesReturnDetailActivity activity;
    private final PopupWindow popupWindow;

    DetailContactClickListener(OrderSalesReturnDetailActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The order id is read from refundableBean when the click happens, so it follows whatever
        // bean the activity holds at that moment.
        this.activity.startActivity(
                new Intent(this.activity.activity, OrderDetailActivity.class).putExtra(
                        "orderId", this.activity.refundableBean.getOrderId()));
        // The popup is dismissed after the new screen is started, so it is not still open when the
        // user comes back.
        this.popupWindow.dismiss();
    }
}
