/*
 * Applies loaded return reasons: status 0 copies the list into the activity's reasons array and
 * then makes the select row open the reason dialog; other statuses only close the progress dialog.
 */
package com.nd.tq.home.activity.order;

import java.util.List;

import com.nd.tq.home.R;
import com.nd.tq.home.api2.ApiResult;

class SalesReturnReasonsRunnable implements Runnable{
	final LoadSalesReturnReasonsThread  thread;

	private final ApiResult	response;

	SalesReturnReasonsRunnable(LoadSalesReturnReasonsThread loadsalesreturnreasonsthread, ApiResult apiresult)
	{
		thread = loadsalesreturnreasonsthread;
		response = apiresult;
	}

	@Override
	public void run()
	{
		if(response.getStatus() == 0)
		{
			List list = (List)response.getData();
			// Sizing the array to the list lets toArray fill it in place.
			thread.activity.reasons = new String[list.size()];
			list.toArray(thread.activity.reasons);
			thread.activity.findViewById(R.id.rl_select).setOnClickListener(new SalesReturnReasonPickerListener(this));
		} else
		{
			thread.activity.activity.dismissProgressDialog();
		}
	}
}
