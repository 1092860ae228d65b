/*
 * On a dialog click, drops any pending message 13 on the owner's handler and posts message 14
 * after 200 ms.
 */
package com.nd.tq.home.C3D.view;

import android.app.Dialog;

import com.nd.tq.home.im.codec.DialogClickCallback;

class DialogCancelCallback implements DialogClickCallback {
	
	final C3DHomeAllGoodsView owner;
	
	DialogCancelCallback(C3DHomeAllGoodsView view) {
		owner=view;
	}

	@Override
	public void onClick(Dialog dialog) {
		owner.mHandler.removeMessages(13);
		owner.mHandler.sendEmptyMessageDelayed(14, 200L);
	}
}
