/*
 * Shows a short toast with the earned points, using the activity reached through the thread's
 * confirmListener. As a Runnable it can be posted to a UI-thread handler.
 */
package com.nd.tq.home.im.ui.activity;

import android.widget.Toast;

/**
 * 弹出获得积分提示
 */
class AddPointsToast implements Runnable{

	private final String points;
	final InspirationFetchThread thread;

	AddPointsToast(InspirationFetchThread thread, String points){
		this.thread = thread;
		this.points = points;
	}
	
	@Override
	public void run() {			
		Toast toast = Toast.makeText(thread.confirmListener.activity,"获得" + points + "积分", Toast.LENGTH_SHORT);
		toast.show();
	}	
}
