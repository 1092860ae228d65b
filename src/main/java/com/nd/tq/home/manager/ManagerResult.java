package com.nd.tq.home.manager;

import com.nd.tq.home.com.HttpResult;

/**
 * 管理层返回给界面的结果，取自 com.*Com 的 HttpResult (或其缓存)
 */
public class ManagerResult {
	private int code;
	private int errorCode = -1;
	private Object data;
	private int count;

	public void fromHttpResult(HttpResult result) {
		code = result.getCode();
		errorCode = result.getErrorcode();
		data = result.getResuft();
		count = result.getCount();
	}

	public void fromCache(HttpResult cached) {
		fromHttpResult(cached);
	}

	public int getCode() { return code; }
	public int getErrorCode() { return errorCode; }
	public Object getResult() { return data; }
	public int getCount() { return count; }
}
