/*
 * Click handler that animates the map back to the stored centre update whenever the current centre
 * differs from the last recorded one.
 */
package com.nd.tq.home.activity.localdesired;

import android.view.View;

class ConfirmLocationClickListener implements View.OnClickListener
{
	final BaiduMapActivity activity;

	ConfirmLocationClickListener(BaiduMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.center != activity.lastCenter)
		{
			// Re-enables move handling so that the map status listener reloads places after this
			// animation.
			activity.moveEnabled = true;
			activity.baiduMap.animateMapStatus(activity.centerUpdate);
		}
	}
}
