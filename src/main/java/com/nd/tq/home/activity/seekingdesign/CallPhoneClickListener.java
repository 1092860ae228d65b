/*
 * Click listener for a call prompt that closes its dialog and then starts a call through the
 * detail activity.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallPhoneClickListener implements View.OnClickListener {
	/**
	 * The field including outer class instance
	 */
	final SeekingDesignDetailActivity1 activity;

	private final AlertDialog dialog;

	private final String phone;

	CallPhoneClickListener(SeekingDesignDetailActivity1 outer, final AlertDialog dialog, final String phone) {
		activity = outer;
		this.dialog = dialog;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// ACTION_CALL places the call directly instead of opening the dialer, which on Android
		// needs the CALL_PHONE permission; the number is placed into a tel: URI as given.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		activity.startActivity(intent);
	}
}
