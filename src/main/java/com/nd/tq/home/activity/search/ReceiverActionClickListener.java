/*
 * On click, asks the activity for a delete-confirmation dialog. The dialog's confirm action is a
 * ReceiverEditClickListener for this row's receiver, which calls submitReceiver.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import com.nd.tq.home.bean.Receiver;

class ReceiverActionClickListener implements View.OnClickListener {
	final ReceiverListAdapter adapter;
	private final Receiver receiver;
	
	ReceiverActionClickListener(ReceiverListAdapter adapter, Receiver receiver){
		this.adapter = adapter;
		this.receiver = receiver;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.showDeleteConfirmDialog(new ReceiverEditClickListener(this, receiver));
	}
}
