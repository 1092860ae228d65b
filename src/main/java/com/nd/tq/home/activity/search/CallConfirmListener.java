/*
 * Confirm callback for the call dialog: it builds an ACTION_CALL intent for a tel: URI from the
 * stored number and starts it from the goods detail activity.
 */
package com.nd.tq.home.activity.search;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.nd.tq.home.im.codec.DialogClickCallback;

class CallConfirmListener implements DialogClickCallback {
	final PhoneItemClickListener listener;
	private final String phone;
	
	CallConfirmListener(PhoneItemClickListener listener, String phone) {
		this.listener = listener;
		this.phone = phone;
	}
	
	@Override
	public void onClick(Dialog dialog) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		listener.activity.startActivity(intent);
	}
}
