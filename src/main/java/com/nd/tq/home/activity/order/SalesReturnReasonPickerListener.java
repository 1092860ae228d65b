/*
 * Click handler for the return reason row, set only after reasons load; it opens the activity's
 * reason dialog.
 */
package com.nd.tq.home.activity.order;

import android.view.View;

class SalesReturnReasonPickerListener implements View.OnClickListener{
	final SalesReturnReasonsRunnable  owner;

	SalesReturnReasonPickerListener(SalesReturnReasonsRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		owner.thread.activity.showReasonDialog();
	}
}
