/*
 * Marks the search fragment as loading and sets menu state 2, the same UI steps a refresh start
 * takes, but without loading any data.
 */
package com.nd.tq.home.activity.inspiration;

/**
 * 下拉事件执行
 * 
 */
class InspirationRefreshRunnable implements Runnable {
	final InspirationSearchFragment fragment;

	InspirationRefreshRunnable(InspirationSearchFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		fragment.setLoading(true);
		fragment.setMenuVisible(2);
	}
}
