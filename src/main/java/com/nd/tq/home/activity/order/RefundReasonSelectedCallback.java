/*
 * Applies a wheel pick by index into the activity's reasons array: the text is shown and stored as
 * the request reason RefundSubmitListener requires.
 */
package com.nd.tq.home.activity.order;

import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.widget.dialog.WheelSelectCallback;

class RefundReasonSelectedCallback implements WheelSelectCallback{
	final OrderRefundActivity  activity;

	RefundReasonSelectedCallback(OrderRefundActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int i)
	{
		((TextView)activity.findViewById(R.id.tv_reasons)).setText(activity.reasons[i]);
		activity.refundable.setRequestReason(activity.reasons[i]);
	}
}
