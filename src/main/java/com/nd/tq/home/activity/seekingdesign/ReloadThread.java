/*
 * Preloads key names in the background, then posts ReloadRunnable to the activity handler. The
 * dialog dismissal and view filling therefore run on that handler's thread.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.api2.DesignApi;

/**
 * 后台加载数据，完成后刷新界面
 */
class ReloadThread extends Thread {
	final HouseTypeFragment f;

	ReloadThread(HouseTypeFragment f) {
		this.f = f;
	}

	@Override
	public void run() {
		DesignApi.getInstance().preloadKeyNames();
		f.activity.handler.post(new ReloadRunnable(this));
	}
}
