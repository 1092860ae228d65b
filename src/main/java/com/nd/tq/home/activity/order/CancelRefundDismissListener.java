/*
 * Handles the dismiss button of the dialog it is given: a click only closes that dialog, and
 * nothing is sent or changed on the activity.
 */
package com.nd.tq.home.activity.order;

import android.app.AlertDialog;
import android.view.View;

class CancelRefundDismissListener implements View.OnClickListener{
	final OrderSalesReturnMakeActivity  activity;
	private final AlertDialog dialog;

	CancelRefundDismissListener(OrderSalesReturnMakeActivity orderrefundmakeactivity, AlertDialog alertdialog)
	{
		activity = orderrefundmakeactivity;
		dialog = alertdialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
