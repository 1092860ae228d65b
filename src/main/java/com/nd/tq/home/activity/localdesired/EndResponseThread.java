/*
 * Background thread that requests the activity's record by id through AdApi, then hands the
 * ApiResult to an EndResponseResultRunnable on the UI thread so that views are touched only there.
 */
package com.nd.tq.home.activity.localdesired;

import com.nd.tq.home.api2.AdApi;
import com.nd.tq.home.api2.ApiResult;

class EndResponseThread extends Thread
{
	final EndResponseCallback owner;
	
	EndResponseThread(EndResponseCallback owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
        ApiResult apiResult = AdApi.getInstance().getAdById(owner.owner.activity.record.getId());
        
        owner.owner.activity.activity.runOnUiThread(new EndResponseResultRunnable(this, apiResult));
	}
}
