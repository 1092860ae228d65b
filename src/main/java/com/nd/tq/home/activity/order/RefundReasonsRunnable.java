/*
 * Applies loaded refund reasons: status 0 fills the activity's reasons array and only then lets
 * the reason row open the picker.
 */
package com.nd.tq.home.activity.order;

import java.util.List;

import com.nd.tq.home.R;
import com.nd.tq.home.api2.ApiResult;

class RefundReasonsRunnable implements Runnable{
	final LoadRefundReasonsThread  thread;

	private final ApiResult	response;

	RefundReasonsRunnable(LoadRefundReasonsThread loadrefundreasonsthread, ApiResult apiresult)
	{
		thread = loadrefundreasonsthread;
		response = apiresult;
	}

	@Override
	public void run()
	{
		if(response.getStatus() == 0)
		{
			List list = (List)response.getData();
			thread.activity.reasons = new String[list.size()];
			list.toArray(thread.activity.reasons);
			thread.activity.findViewById(R.id.rl_reasons).setOnClickListener(new RefundReasonPickerListener(this));
		} else
		{
			// On a non-zero status only the progress dialog closes; this runnable sets no click
			// handler, so the picker cannot open from here.
			thread.activity.activity.dismissProgressDialog();
		}
	}
}
