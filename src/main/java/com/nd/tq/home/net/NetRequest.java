/*
 * Fires an asynchronous GET of url; listener is called on the worker thread.
 */
package com.nd.tq.home.net;

public class NetRequest {
	public static void request(String url, ResponseListener listener) {
		NetTransfer fetcher = new NetTransfer();
		fetcher.setUrl(url);
		fetcher.setListener(listener);
		fetcher.startGet();
	}
}
