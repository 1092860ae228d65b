/*
 * ApiException raised while reading a response body; it keeps the cause and the default code -1.
 */
package com.nd.android.net.http;

public class ResponseException extends ApiException {
	public ResponseException(String quickMsg, Exception e) {
		super(quickMsg, e);
	}
}
