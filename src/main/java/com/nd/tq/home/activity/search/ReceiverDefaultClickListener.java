/*
 * Handles a click on a receiver row's checkbox. A receiver whose isdefault is 1 has its box forced
 * back to checked, so the click cannot clear it. Any other receiver is passed by position to the
 * activity's deleteReceiver.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.CheckBox;

import com.nd.tq.home.bean.Receiver;

class ReceiverDefaultClickListener implements View.OnClickListener {
	final ReceiverListAdapter adapter;
	private final Receiver receiver;
	private final CheckBox checkBox;
	private final int position;
	
	ReceiverDefaultClickListener(ReceiverListAdapter adapter, Receiver receiver, CheckBox checkBox, int position){
		this.adapter = adapter;
		this.receiver = receiver;
		this.checkBox = checkBox;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (receiver.getIsdefault() == 1)
			checkBox.setChecked(true);
		else
			adapter.activity.deleteReceiver(position);
	}
}
