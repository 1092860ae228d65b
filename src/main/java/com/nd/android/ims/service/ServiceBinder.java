package com.nd.android.ims.service;

import android.os.Binder;

/**
 * Binder handed to clients that bind to the IM service; it gives them the service itself.
 */
public class ServiceBinder extends Binder {
	private final ReceiveMessageServiceBase service;

	public ServiceBinder(ReceiveMessageServiceBase service) {
		this.service = service;
	}

	public ReceiveMessageServiceBase getService() {
		return service;
	}
}
