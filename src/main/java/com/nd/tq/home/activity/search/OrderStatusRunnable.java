/*
 * Applies the order-status counts fetched by OrderStatusThread to four badge views on
 * MyselfActivity1, one each for wait-payment, wait-sent, has-send and refund. A badge shows its
 * number when its count is above zero and is hidden otherwise. A 200 reply with a nonzero result
 * code or null data hides all four, while a non-200 status leaves them as they were. It changes
 * views, so it runs on the handler's thread.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.OrderStatus;
import com.nd.tq.home.api.ApiResponse;

class OrderStatusRunnable implements Runnable {

	final OrderStatusThread thread;
	private final ApiResponse result;
	
	OrderStatusRunnable(OrderStatusThread thread, ApiResponse result) {
		this.thread = thread;
		this.result = result;
	}

	@Override
	public void run() {
		// Any status other than 200 changes nothing, so badges from an earlier load stay as they
		// were.
		if (result.getStatusCode() == 200) {
			if (result.getResultCode() == 0) {
				// The parsed status is kept in the activity's orderStatus field and is overwritten
				// with null when the data is null.
				thread.activity.orderStatus = (OrderStatus) result.getData();
				if (thread.activity.orderStatus != null) {
					// Example: a wait-payment count of 3 shows order1_unread with the text "3",
					// and a count of 0 hides it. Concatenating with "" turns the int into text.
					if (thread.activity.orderStatus.getNumOfWaitPayment() > 0) {
						thread.activity.findViewById(R.id.order1_unread).setVisibility(View.VISIBLE);
						((TextView) thread.activity.findViewById(R.id.order1_unread)).setText("" + thread.activity.orderStatus.getNumOfWaitPayment());
					} else {
						thread.activity.findViewById(R.id.order1_unread).setVisibility(View.GONE);
					}
					if (thread.activity.orderStatus.getNumOfWaitSent() > 0) {
						thread.activity.findViewById(R.id.order2_unread).setVisibility(View.VISIBLE);
						((TextView) thread.activity.findViewById(R.id.order2_unread)).setText("" + thread.activity.orderStatus.getNumOfWaitSent());
					} else {
						thread.activity.findViewById(R.id.order2_unread).setVisibility(View.GONE);
					}
					if (thread.activity.orderStatus.getNumOfHasSend() > 0) {
						thread.activity.findViewById(R.id.order3_unread).setVisibility(View.VISIBLE);
						((TextView) thread.activity.findViewById(R.id.order3_unread)).setText("" + thread.activity.orderStatus.getNumOfHasSend());
					} else {
						thread.activity.findViewById(R.id.order3_unread).setVisibility(View.GONE);
					}
					if (thread.activity.orderStatus.getNumOfRefund() > 0) {
						thread.activity.findViewById(R.id.order4_unread).setVisibility(View.VISIBLE);
						((TextView) thread.activity.findViewById(R.id.order4_unread)).setText("" + thread.activity.orderStatus.getNumOfRefund());
					} else {
						thread.activity.findViewById(R.id.order4_unread).setVisibility(View.GONE);
					}
				} else {
					// Missing data is treated as nothing pending, so every badge is hidden.
					thread.activity.findViewById(R.id.order1_unread).setVisibility(View.GONE);
					thread.activity.findViewById(R.id.order2_unread).setVisibility(View.GONE);
					thread.activity.findViewById(R.id.order3_unread).setVisibility(View.GONE);
					thread.activity.findViewById(R.id.order4_unread).setVisibility(View.GONE);
				}
			} else {
				// A nonzero result code also hides every badge rather than keeping the old counts.
				thread.activity.findViewById(R.id.order1_unread).setVisibility(View.GONE);
				thread.activity.findViewById(R.id.order2_unread).setVisibility(View.GONE);
				thread.activity.findViewById(R.id.order3_unread).setVisibility(View.GONE);
				thread.activity.findViewById(R.id.order4_unread).setVisibility(View.GONE);
			}
		}
	}

}
