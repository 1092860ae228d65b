package com.nd.android.u.http;

/**
 * 服务端错误 (HTTP 5xx)
 */
public class HttpServerException extends HttpException {
	private static final long serialVersionUID = 1L;

	public HttpServerException(String msg, int statusCode) {
		super(msg, statusCode);
	}
}
