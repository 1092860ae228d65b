/*
 * Handler that stops the given AnimImageView's animation on every message it receives, whatever
 * its what code.
 */
package com.nd.android.chat.ui.widge;

import android.os.Handler;
import android.os.Message;

class AnimImageHandler extends Handler {
	final AnimImageView view;

	AnimImageHandler(AnimImageView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		view.stopAnimation();
	}
}
