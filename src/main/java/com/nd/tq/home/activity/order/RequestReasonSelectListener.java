/*
 * Wheel callback for the request reason: index i picks an entry from the activity's reasons array,
 * shows it in the choice label and stores it on the refundable bean.
 */
package com.nd.tq.home.activity.order;

import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.widget.dialog.WheelSelectCallback;

class RequestReasonSelectListener implements WheelSelectCallback {

	final OrderSalesReturnActivity activity;

	@Override
	public void onItemSelected(int i) {
		((TextView) activity.findViewById(R.id.request_reason_choice)).setText(activity.reasons[i]);
		activity.refundable.setRequestReason(activity.reasons[i]);
	}


	RequestReasonSelectListener(OrderSalesReturnActivity activity) {
		this.activity = activity;
	}
}
