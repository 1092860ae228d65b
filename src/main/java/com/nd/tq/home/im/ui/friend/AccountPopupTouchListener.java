/*
 * Acts as the touch interceptor of the account popup's inner window. It dismisses the window on
 * ACTION_OUTSIDE and returns true only then, so touches inside still reach the list.
 */
package com.nd.tq.home.im.ui.friend;

import android.view.MotionEvent;
import android.view.View;

class AccountPopupTouchListener implements View.OnTouchListener {
	final AccountPopupWindow popup;
	AccountPopupTouchListener(AccountPopupWindow popup) {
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
