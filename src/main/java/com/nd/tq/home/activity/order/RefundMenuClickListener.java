package com.nd.tq.home.activity.order;

import android.view.View;

/**
 * Click handler whose only action is opening the refund screen's popup through showPopupWindow.
 */
class RefundMenuClickListener implements View.OnClickListener{
	final OrderRefundActivity  activity;

	RefundMenuClickListener(OrderRefundActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.showPopupWindow();
	}
}
