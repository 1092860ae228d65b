/*
 * Touch interceptor for the friend popup's inner window. It dismisses the window on ACTION_OUTSIDE
 * and returns true only then, leaving inside touches to the list.
 */
package com.nd.tq.home.im.ui.friend;

import android.view.MotionEvent;
import android.view.View;

class FriendPopupTouchListener implements View.OnTouchListener {
	final FriendPopupWindow popup;
	FriendPopupTouchListener(FriendPopupWindow popup) {
		this.popup = popup;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean consumed = false;
		
		if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			popup.popupWindow.dismiss();
			consumed = true;
		}
		return consumed;
	}
}
