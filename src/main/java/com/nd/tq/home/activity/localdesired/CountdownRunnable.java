/*
 * Counts a ResponseActivity's remaining seconds down by one per tick, shows the formatted time,
 * and reposts itself on the activity's handler one second later until the count reaches zero, when
 * it sets state 2 and stops.
 */
package com.nd.tq.home.activity.localdesired;

import com.nd.android.u.chat.util.CommonUtil;

class CountdownRunnable implements Runnable
{
	final ResponseActivity activity;
	
	CountdownRunnable(ResponseActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.remainingSeconds --;
		String timeString = CommonUtil.formatRemainingTime(activity.remainingSeconds);
		activity.countdownText.setText(timeString);
		if (activity.remainingSeconds <= 0L){
			activity.updateState(2);
	    	activity.handler.removeCallbacks(activity.countdownTask);
	    }
		else{
			activity.handler.postDelayed(this, 1000L);
	    }
	}

}
