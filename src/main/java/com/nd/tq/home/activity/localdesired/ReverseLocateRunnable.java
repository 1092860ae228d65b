/*
 * Runs off the UI thread to download a map image for the selected place's coordinates. It stores
 * the resulting path on the activity, then sends message 1 to the activity's handler.
 */
package com.nd.tq.home.activity.localdesired;

import com.nd.android.u.chat.util.MapImageHelper;

class ReverseLocateRunnable implements Runnable
{
	final LocateClickListener listener;

	ReverseLocateRunnable(LocateClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		// selectedPoi and its location must already be set when the thread starts.
		listener.activity.mapImagePath = MapImageHelper.downloadMapImage(listener.activity, listener.activity.selectedPoi.location.latitude, listener.activity.selectedPoi.location.longitude);
		listener.activity.handler.sendEmptyMessage(1);
	}
}
