package com.nd.android.u.http;

/**
 * 请求失败；statusCode 为 HTTP 状态码 (未知时为 -1)
 */
public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;
	private int statusCode = -1;

	public HttpException(String msg) {
		super(msg);
	}

	public HttpException(String msg, int statusCode) {
		super(msg);
		this.statusCode = statusCode;
	}

	public HttpException(String msg, Exception cause) {
		super(msg, cause);
	}

	public int getStatusCode() {
		return statusCode;
	}
}
