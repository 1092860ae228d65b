/*
 * Background worker that sets each message in the fragment's list to state 3 through MaterialApi,
 * then posts ClearAllUiTask to the activity's handler.
 */
package com.nd.tq.home.list;

import com.nd.tq.home.api2.MaterialApi;
import com.nd.tq.home.bean.MessageBean;

import java.util.ArrayList;

class ClearAllThread2 extends Thread {

	final ClearAllClickListener	owner;

	ClearAllThread2(ClearAllClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Iterates over a copy, so changes to the shared list while the calls run cannot break the
		// loop.
		for (MessageBean message : new ArrayList<MessageBean>(owner.owner.messages)) {
			MaterialApi.getInstance().updateMessageState(message.getGuid(), 3);
		}
		owner.owner.activity.handler.post(new ClearAllUiTask(this));
	}
}
