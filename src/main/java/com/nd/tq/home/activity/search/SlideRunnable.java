/*
 * One step of the menu slide. It queues a widening message on the handler, then posts
 * activity.hideRunnable again after 10 ms until container reaches halfScreenWidth.
 */
package com.nd.tq.home.activity.search;

class SlideRunnable implements Runnable {
	
	final MenuGroupActivity activity;
	
	SlideRunnable(MenuGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
		// The width is read before the queued message widens it, so this check lags one step
		// behind.
		if (activity.container.getLayoutParams().width >= activity.halfScreenWidth)
			activity.handler.removeCallbacks(activity.hideRunnable);
		else
			activity.handler.postDelayed(activity.hideRunnable, 10);
	}
	
}
