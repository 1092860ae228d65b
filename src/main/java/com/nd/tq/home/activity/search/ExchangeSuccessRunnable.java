/*
 * Runs on the ticket screen's handler after a successful exchange. It closes the progress dialog
 * and opens SeekingDesignActivity, passing the exchanged certificate under the "certificateBean"
 * extra.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;

import com.nd.tq.home.activity.seekingdesign.SeekingDesignActivity;
import com.nd.tq.home.bean.CertificateBean;

class ExchangeSuccessRunnable implements Runnable {

	final TicketExchangeThread thread;
	private final CertificateBean bean;
	
	ExchangeSuccessRunnable(TicketExchangeThread thread, CertificateBean bean) {
		this.thread = thread;
		this.bean = bean;
	}

	@Override
	public void run() {
		thread.activity.dismissProgressDialog();
		thread.activity.startActivity(new Intent(thread.activity.activity, SeekingDesignActivity.class)
				.putExtra("certificateBean", bean));
	}

}
