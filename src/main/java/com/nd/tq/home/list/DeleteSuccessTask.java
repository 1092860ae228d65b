/*
 * Handler task for a successful delete: it shows a toast, dismisses the progress dialog, removes
 * the message from the fragment's list and refreshes the adapter.
 */
package com.nd.tq.home.list;

import android.widget.Toast;

import com.nd.tq.home.bean.MessageBean;

class DeleteSuccessTask implements Runnable {

	private final MessageBean	message;

	final DeleteMessageThread	owner;

	DeleteSuccessTask(DeleteMessageThread owner, MessageBean message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(owner.owner.activity, "删除成功", Toast.LENGTH_SHORT).show();
		owner.owner.activity.dismissProgressDialog();
		// Removes by object rather than by index, so the right item is removed even if positions
		// shifted while the request ran.
		owner.owner.messages.remove(message);
		owner.owner.adapter.notifyDataSetChanged();
	}
}
