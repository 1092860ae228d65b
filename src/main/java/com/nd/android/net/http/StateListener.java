package com.nd.android.net.http;

/*
 * 框架-消息监听
 */
public interface StateListener {
	
	/**
	 * Signals the start of an operation. onFinish signals its end.
	 */
	void onStart();
	
	void onFinish();

}
