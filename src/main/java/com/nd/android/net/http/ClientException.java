/*
 * ApiException subtype for client-side failures, with an optional code passed on to ApiException.
 */
package com.nd.android.net.http;

public class ClientException extends ApiException {

	public ClientException(String detailMessage) {
		super(detailMessage);
	}
	public ClientException(String detailMessage, int code) {
		super(detailMessage,code);
	}

}
