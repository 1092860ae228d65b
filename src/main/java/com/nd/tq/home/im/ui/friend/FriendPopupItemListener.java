/*
 * Handles a tap on a user row: takes the User at that position from the popup's adapter, passes it
 * to the friend selection callback, then dismisses the inner window.
 */
package com.nd.tq.home.im.ui.friend;

import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.bean.User;

class FriendPopupItemListener implements AdapterView.OnItemClickListener {
	final FriendPopupWindow popup;
	FriendPopupItemListener(FriendPopupWindow popup) {
		this.popup = popup;
	}
	
	public void onItemClick(AdapterView parent, View v, int pos, long id) {
		User user = (User)popup.adapter.getItem(pos);
		popup.callback.onFriendSelected(user);
		
		
		popup.popupWindow.dismiss();
	}
}
