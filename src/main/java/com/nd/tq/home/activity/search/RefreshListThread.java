/*
 * Prepares the game subject list off the UI thread and creates dataList if needed. A refresh
 * resets pageIndex to 1 and clears the list, while loading more increments pageIndex; either way
 * it then posts RefreshListRunnable.
 */
package com.nd.tq.home.activity.search;

import java.util.ArrayList;

class RefreshListThread extends Thread {
	final GameSubjectActivity activity;
	private final boolean refresh;
	
	RefreshListThread(GameSubjectActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}
	
	@Override
	public void run() {
		if (activity.dataList == null) {
			activity.dataList = new ArrayList<String>();
		}
		if (refresh) {
			activity.pageIndex = 1;
			activity.dataList.clear();
		} else {
			activity.pageIndex++;
		}
		activity.handler.post(new RefreshListRunnable(this, refresh));
	}
}
