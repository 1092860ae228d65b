/*
 * Handles a tap on an account row: fetches the User at that position from the popup's adapter,
 * hands it to the popup's selection callback, then dismisses the inner window.
 */
package com.nd.tq.home.im.ui.friend;

import android.view.View;
import android.widget.AdapterView;

import com.nd.tq.home.bean.User;

class AccountPopupItemListener implements AdapterView.OnItemClickListener {
	final AccountPopupWindow popup;
	AccountPopupItemListener(AccountPopupWindow popup) {
		this.popup = popup;
	}
	
	public void onItemClick(AdapterView parent, View v, int pos, long id) {
		User user = (User)popup.adapter.getItem(pos);
		popup.callback.onAccountSelected(user);
		
		
		popup.popupWindow.dismiss();
	}

}
