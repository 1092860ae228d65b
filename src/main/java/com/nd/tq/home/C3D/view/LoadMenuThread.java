/*
 * Loads the top-level resource menus off the UI thread and posts them as message 1 with the
 * ApiResponse in obj, or an empty message 0 when the status is not 200.
 */
package com.nd.tq.home.C3D.view;

import android.os.Message;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.MenuApi;

class LoadMenuThread extends Thread {
	
	final C3DHomeAllGoodsView owner;
	
	LoadMenuThread(C3DHomeAllGoodsView view) {
		owner=view;
	}

	@Override
	public void run() {
		ApiResponse response = MenuApi.getInstance()
				.loadResourceMenus();
		Message msg = new Message();

		if (response.getStatusCode() == 200) {
			msg.obj = response;
			msg.what = 1;
			owner.mHandler.sendMessage(msg);
		} else {
			owner.mHandler.sendEmptyMessage(0);
		}

	}
				
}
