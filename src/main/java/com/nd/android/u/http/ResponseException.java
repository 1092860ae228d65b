package com.nd.android.u.http;

/**
 * 读取或解析响应内容失败
 */
public class ResponseException extends HttpException {
	private static final long serialVersionUID = 1L;

	public ResponseException(String msg, Exception cause) {
		super(msg, cause);
	}
}
