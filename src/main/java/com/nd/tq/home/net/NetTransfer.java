/*
 * Performs one HTTP request on a fresh background-priority thread and delivers the body string or
 * the exception to a ResponseListener on that same thread. Callers set url and listener before
 * startGet, because run reads them from the new thread.
 */
package com.nd.tq.home.net;

import android.os.Process;
import android.text.TextUtils;

import java.io.IOException;

import org.json.JSONException;

import com.nd.tq.home.util.net.JSONUtil;
import com.nd.android.core.logging.Logger;

public class NetTransfer implements Runnable {
	String url;
	ResponseListener listener;
	boolean cancelled = false;
	String result;
	// 0 = GET, 1 = POST
	private int method = 0;
	String postBody;

	private String fetchGet() throws IOException, JSONException {
		return JSONUtil.get(url);
	}

	private String fetchContent() throws IOException, JSONException {
		// A null or empty url is not treated as an error: the empty string is returned and goes to
		// onResponse.
		String content = "";
		if (TextUtils.isEmpty(url)) {
			content = "";
			Logger.warn("NetTransferImp",
					"the url is null so that the request can not request.");
			return content;
		}
		Logger.verbose("NetTransferImp", url);
		if (method == 1) {// post
			return JSONUtil.post(url, postBody);
		} else if (method == 0) {// get
			return fetchGet();
		}
		return null;
	}

	public void startGet() {
		method = 0;
		new Thread(this).start();
	}

	public void setListener(ResponseListener listener) {
		this.listener = listener;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            result = fetchContent();
            if (listener != null) {
                listener.onResponse(result);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
	}
}
