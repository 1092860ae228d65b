/*
 * Touch listener on the popup's big mic image; returning false lets the view's own touch handling
 * run for every event.
 */
package com.nd.android.chat.ui.widge;

import android.view.MotionEvent;
import android.view.View;

class VoiceTouchListener implements View.OnTouchListener {
	final VoiceRecordPopup owner;

	VoiceTouchListener(VoiceRecordPopup owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// 不消费触摸事件
		return false;
	}
}
