/*
 * Static entry points that build a fresh fetcher for each call, attach the handler and start it on
 * a new thread, as a GET or as a POST of content. requestLocalData hands the same handler to
 * LocalDataFetcher instead.
 */
package com.nd.tq.home.net;

import com.nd.tq.home.common.LocalDataFetcher;

public class FetchDataHelper {
	
	public static void request(String url, NetFetcherImp.IFetchHandler handle){
		NetFetcherImp fetch = new NetFetcherImp();
		fetch.setUrl(url);
		fetch.setHandler(handle);
		fetch.request();
	}
	
	public static void requestLocalData(String url, NetFetcherImp.IFetchHandler handle){
		LocalDataFetcher fetcher = new LocalDataFetcher(url, handle);
		fetcher.reqeust();
	}
	/**
	 * Webservice形式的Json请求(通过Post方式发送json到服务器并获取)
	 * 
	 * @param url
	 *            字符串url
	 * @param content
	 *            正文内容
	 * @param handle
	 *            数据处理
	 */
	public static void post(String url, String content,
			NetFetcherImp.IFetchHandler handle) {
		NetFetcherImp fetch = new NetFetcherImp();
		fetch.setUrl(url, content);
		fetch.setHandler(handle);
		fetch.post();
	}
}
