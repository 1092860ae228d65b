/*
 * ApiException subtype whose code is always supplied by the caller.
 */
package com.nd.android.net.http;

public class ServerException extends ApiException {

	
	public ServerException(String detailMessage, int code) {
		super(detailMessage,code);
	}

}
