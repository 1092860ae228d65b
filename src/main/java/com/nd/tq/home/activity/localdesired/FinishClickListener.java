/*
 * Click handler that closes the map activity by calling finish.
 */
package com.nd.tq.home.activity.localdesired;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
	final BaiduMapActivity activity;

	FinishClickListener(BaiduMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
