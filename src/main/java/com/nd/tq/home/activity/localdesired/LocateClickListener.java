/*
 * Click handler that sends message 0 to the map activity's handler. It then starts a thread that
 * downloads a map image for the selected place and sends message 1 when it finishes.
 */
package com.nd.tq.home.activity.localdesired;

import android.view.View;

class LocateClickListener implements View.OnClickListener
{
	final BaiduMapActivity activity;

	LocateClickListener(BaiduMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Message 0 is queued before the thread starts, so it is always queued ahead of message 1.
		activity.handler.sendEmptyMessage(0);
		new Thread(new ReverseLocateRunnable(this)).start();
	}
}
