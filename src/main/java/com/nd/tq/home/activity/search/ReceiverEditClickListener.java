/*
 * Confirm action built by ReceiverActionClickListener: when its button is clicked, it hands the
 * stored receiver to the activity's submitReceiver.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import com.nd.tq.home.bean.Receiver;

class ReceiverEditClickListener implements View.OnClickListener {
	final ReceiverActionClickListener action;
	private final Receiver receiver;
	
	ReceiverEditClickListener(ReceiverActionClickListener action, Receiver receiver){
		this.action = action;
		this.receiver = receiver;
	}

	@Override
	public void onClick(View v) {
		action.adapter.activity.submitReceiver(receiver);
	}
}
