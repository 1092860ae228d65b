/*
 * Opens NetUnReachActivity by explicit class, with no extras, whenever the network warning view is
 * clicked.
 */
package com.nd.android.chat.ui;

import android.content.Intent;
import android.view.View;

class NetWarnClickListener implements View.OnClickListener {
	final NetWarnActivity owner;
	NetWarnClickListener(NetWarnActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner, NetUnReachActivity.class);
		owner.startActivity(intent);
	}
}
