/*
 * Handles the confirm button of the dialog it is given: a click closes that dialog first and then
 * calls submitCancel on the same return-make activity.
 */
package com.nd.tq.home.activity.order;

import android.app.AlertDialog;
import android.view.View;

class CancelRefundConfirmListener implements View.OnClickListener{
	final OrderSalesReturnMakeActivity  activity;
	private final AlertDialog dialog;

	CancelRefundConfirmListener(OrderSalesReturnMakeActivity orderrefundmakeactivity, AlertDialog alertdialog)
	{
		activity = orderrefundmakeactivity;
		dialog = alertdialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
		activity.submitCancel();
	}
}
