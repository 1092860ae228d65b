/*
 * Opens OrderGenerateActivity for a result with request code 1 in update mode, after storing the
 * row position in the activity's editIndex.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.bean.Receiver;

class ReceiverSelectClickListener implements View.OnClickListener {
	final ReceiverListAdapter adapter;
	private final int position;
	private final Receiver receiver;
	
	ReceiverSelectClickListener(ReceiverListAdapter adapter, int position, Receiver receiver){
		this.adapter = adapter;
		this.position = position;
		this.receiver = receiver;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.editIndex = position;
		adapter.activity.startActivityForResult(new Intent(adapter.activity.context, OrderGenerateActivity.class)
			.putExtra("receiver", receiver)
			.putExtra("flag", "update")
			.putExtra("setDefault", (adapter.activity.receivers == null || adapter.activity.receivers.isEmpty())), 1);
	}
}
