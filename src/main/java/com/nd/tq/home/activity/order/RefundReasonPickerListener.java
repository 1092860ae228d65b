package com.nd.tq.home.activity.order;

import android.view.View;

/**
 * Click handler for the reason row, attached only after reasons load; it opens the refund reason
 * dialog.
 */
class RefundReasonPickerListener implements View.OnClickListener{
	final RefundReasonsRunnable  owner;

	RefundReasonPickerListener(RefundReasonsRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		owner.thread.activity.showReasonDialog();
	}
}
