/*
 * Click handler whose only action is opening the return screen's popup via showPopupWindow; the
 * view is unused.
 */
package com.nd.tq.home.activity.order;

import android.view.View;

class ReturnBackClickListener implements View.OnClickListener{
	final OrderSalesReturnActivity  activity;

	ReturnBackClickListener(OrderSalesReturnActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.showPopupWindow();
	}
}
