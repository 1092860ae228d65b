/*
 * Click handler whose only action is showPopupMenu on the return-make activity; the clicked view
 * is unused.
 */
package com.nd.tq.home.activity.order;

import android.view.View;

class ReturnMakeRefreshListener implements View.OnClickListener{
	final OrderSalesReturnMakeActivity  activity;

	ReturnMakeRefreshListener(OrderSalesReturnMakeActivity orderrefundactivity)
	{
		activity = orderrefundactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.showPopupMenu();
	}
}
