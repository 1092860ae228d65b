/*
 * Lets the Menu key close the friend popup. The key is consumed only when the inner window is
 * showing and gets dismissed; otherwise it passes through.
 */
package com.nd.tq.home.im.ui.friend;

import android.view.KeyEvent;
import android.view.View;

class FriendPopupKeyListener implements View.OnKeyListener {
	final FriendPopupWindow popup;
	FriendPopupKeyListener(FriendPopupWindow popup) {
		this.popup = popup;
	}
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean consumed = false;
		if(keyCode == KeyEvent.KEYCODE_MENU) {
			if(popup.popupWindow.isShowing()) {
				popup.popupWindow.dismiss();
				consumed = true;
			}
		}
		return consumed;
	}
}
