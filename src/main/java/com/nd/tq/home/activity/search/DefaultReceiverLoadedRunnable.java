/*
 * Posted after LoadDefaultReceiverThread has stored the default address in selectedReceiver. It
 * closes the progress dialog and displays that receiver, reading the field on the handler's
 * thread.
 */
package com.nd.tq.home.activity.search;

class DefaultReceiverLoadedRunnable implements Runnable {
	final LoadDefaultReceiverThread thread;

	DefaultReceiverLoadedRunnable(final LoadDefaultReceiverThread aLoadDefaultReceiverThread) {
		super();
		this.thread = aLoadDefaultReceiverThread;
	}

	@Override
	public void run() {
		this.thread.activity.dismissProgressDialog();

		this.thread.activity.showReceiver(this.thread.activity.selectedReceiver);
	}
}
