/*
 * Sends a HeaderActivity's left header button to goBack and its right button to onHeaderReady;
 * other views are ignored.
 */
package com.nd.android.chat.ui;

import android.view.View;

import com.nd.android.u.chat.R;

class HeaderClickListener implements View.OnClickListener {
	final HeaderActivity owner;
	HeaderClickListener(HeaderActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.header_btn_left)
			owner.goBack();
		else if(v.getId() == R.id.header_btn_right)
			owner.onHeaderReady();
	}
}
