/*
 * Click handler whose only action is showCancelDialog on the return-make activity; the clicked
 * view is unused.
 */
package com.nd.tq.home.activity.order;

import android.view.View;

class ReturnMakeActionListener implements View.OnClickListener{
	final OrderSalesReturnMakeActivity  activity;

	ReturnMakeActionListener(OrderSalesReturnMakeActivity orderrefundmakeactivity)
	{
		activity = orderrefundmakeactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.showCancelDialog();
	}
}
