/*
 * Applies a loaded express company list: status 0 stores the names in the activity's reasons array
 * and only then makes the company row clickable.
 */
package com.nd.tq.home.activity.order;

import java.util.List;

import com.nd.tq.home.R;
import com.nd.tq.home.api2.ApiResult;

class ExpressCompaniesRunnable implements Runnable{
	final LoadExpressCompaniesThread thread;
	private final ApiResult	response;

	ExpressCompaniesRunnable(LoadExpressCompaniesThread loadexpresscompaniesthread, ApiResult apiresult)
	{
		thread = loadexpresscompaniesthread;
		response = apiresult;
	}

	@Override
	public void run()
	{
		if(response.getStatus() == 0)
		{
			List list = (List)response.getData();
			// Sizing the array to the list lets toArray fill it in place; ExpressSelectedCallback
			// later indexes it by wheel position.
			thread.activity.reasons = new String[list.size()];
			list.toArray(thread.activity.reasons);
			thread.activity.findViewById(R.id.rl_select).setOnClickListener(new ExpressPickerClickListener(this));
		} else
		{
			thread.activity.activity.dismissProgressDialog();
		}
	}
}
