package com.nd.android.u.http;

/**
 * 未授权 (HTTP 401)
 */
public class HttpAuthException extends HttpException {
	private static final long serialVersionUID = 1L;

	public HttpAuthException(String msg) {
		super(msg);
	}

	public HttpAuthException(String msg, int statusCode) {
		super(msg, statusCode);
	}
}
