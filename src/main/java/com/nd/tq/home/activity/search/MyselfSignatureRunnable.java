/*
 * MyselfSignatureThread posts this to write the fetched usable-points text into the sign_text
 * view, so it changes the view on the handler's thread.
 */
package com.nd.tq.home.activity.search;

import android.widget.TextView;

import com.nd.tq.home.R;

class MyselfSignatureRunnable implements Runnable {

	final MyselfSignatureThread thread;
	private final String num;
	
	MyselfSignatureRunnable(MyselfSignatureThread thread, String num) {
		this.thread = thread;
		this.num = num;
	}

	@Override
	public void run() {
		((TextView) thread.activity.findViewById(R.id.sign_text)).setText(num);
	}

}
