/*
 * Fetches design styles off the main thread. When showToast is set, it sends message 1 to the
 * fragment's handler after the fetch returns.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.api2.DesignApi;

class ShowToastThread extends Thread {
	final HouseTypeFragment f;
	private final boolean showToast;

	ShowToastThread(HouseTypeFragment f, boolean showToast) {
		this.f = f;
		this.showToast = showToast;
	}

	@Override
	public void run() {
		super.run();
		DesignApi.getInstance().fetchStyles();
		
		if (showToast)
			f.handler.sendEmptyMessage(1);
	}
}
