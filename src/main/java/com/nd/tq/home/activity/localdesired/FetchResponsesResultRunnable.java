/*
 * Runs on the UI thread with a FetchResponsesThread result: on code 200 the data is cast to a
 * String record id and passed to the second, first and third fragments through onResponseReplied;
 * other codes are ignored.
 */
package com.nd.tq.home.activity.localdesired;

import com.nd.tq.home.api2.ApiResult;

class FetchResponsesResultRunnable implements Runnable
{
	final FetchResponsesThread owner;
	private final ApiResult result;
	
	FetchResponsesResultRunnable(FetchResponsesThread owner, ApiResult result)
	{
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public void run()
	{
		if (result.getCode() == 200)
		{
			String recordId = (String)result.getData();
			owner.owner.activity.secondFragment.onResponseReplied(recordId);
			owner.owner.activity.firstFragment.onResponseReplied(recordId);
			owner.owner.activity.thirdFragment.onResponseReplied(recordId);
		}
	}
}
