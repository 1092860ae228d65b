package com.nd.android.net.http;

/*
 * 框架-消息监听
 */
public interface StateListener {
	
	/**
	 * 会话无效 (HTTP 401)：重新取得会话，HttpClientBase 随后以 ApiClient 的会话重试。
	 */
	void onStart();
	
	/**
	 * 主站会话过期 (code 1000)：以当前会话重新登录，HttpClientBase 随后重试。
	 */
	void onFinish();

}
