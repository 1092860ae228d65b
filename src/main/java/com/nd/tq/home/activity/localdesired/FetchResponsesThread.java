/*
 * Worker started by RefreshMessageHandler: it looks up the given rid through AdApi off the main
 * thread and posts the ApiResult to a FetchResponsesResultRunnable on the activity's UI thread.
 */
package com.nd.tq.home.activity.localdesired;

import com.nd.tq.home.api2.AdApi;
import com.nd.tq.home.api2.ApiResult;

class FetchResponsesThread extends Thread
{
	final RefreshMessageHandler owner;
    private final String rid;
	
	FetchResponsesThread(RefreshMessageHandler owner, String rid)
	{
		super();
		this.owner = owner;
		this.rid = rid;
	}
	
	@Override
	public void run()
	{
		ApiResult apiResult = AdApi.getInstance().getAdByName(rid);
        
        owner.activity.activity.runOnUiThread(new FetchResponsesResultRunnable(this, apiResult));
	}
}
