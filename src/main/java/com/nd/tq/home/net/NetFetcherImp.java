/*
 * Runs one GET or POST for a URL and reports the body or the thrown exception to an IFetchHandler.
 * request and post set flag and then start a new thread that runs run(), so setUrl and setHandler
 * must be called before them. requestSync does the same work on the caller's thread and also
 * records failures in isErrorRequest. Without a handler, results are dropped.
 */
package com.nd.tq.home.net;

import android.text.TextUtils;

import com.nd.android.core.logging.Logger;
import com.nd.tq.home.util.net.JSONUtil;

public class NetFetcherImp implements Runnable {
	private static final String TAG = "NetTransferImp";
	public interface IFetchHandler {
		public void sendErrorMessage(Throwable able);
		public void sendCompletedMessage(String content);
	}
	String mContent;
	IFetchHandler mFetchHandler;
	String mUrl;
	boolean isErrorRequest = false;
	Throwable mErrorThrowable;
	String responseContent;
	/**
	 * 0 selects doGet and 1 selects a JSON POST of mContent; for any other value doRequest returns
	 * null.
	 */
	private int flag = 0;
	public void request(){
		flag = 0;
		new Thread(this).start();
	}
	
	public void post(){
		flag = 1;
		new Thread(this).start();
	}
	
	public void requestSync(){
		try {
			this.responseContent = doRequest();
			if(mFetchHandler != null){
				mFetchHandler.sendCompletedMessage(responseContent);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
			if(mFetchHandler != null){
				mFetchHandler.sendErrorMessage(e);
			}
			isErrorRequest = true;
		}
	}
	
	public void setHandler(IFetchHandler handle){
		mFetchHandler = handle;
	}

	public void setUrl(String url){
		mUrl = url;
	}
	
	public void setUrl(String url, String content){
		mUrl = url;
		mContent = content;
	}

	@Override
	public void run() {
		// Lowers this worker thread's priority so network work yields to foreground threads.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

		try {
		    responseContent  = doRequest();
		    if(mFetchHandler != null){
		    	mFetchHandler.sendCompletedMessage(responseContent);
		    }
		}
		catch (Exception e) {
			e.printStackTrace();
			if(mFetchHandler != null){
				mFetchHandler.sendErrorMessage(e);
			}
		}
	}
	/**
	 * @category 进行URL请求
	 * @return 
	 */
	private String doRequest() throws Exception
	{
		// An empty or null URL yields an empty body rather than an exception, so the handler still
		// gets sendCompletedMessage, with "".
		if(TextUtils.isEmpty(mUrl)){
			Logger.warn(TAG, "the url is null so that the request can not request.");
			return "";
		}
		Logger.verbose(TAG, mUrl);
		String jsonString = null;
		switch (flag) {
		case 0:
			jsonString = doGet();
			break;
		case 1:
			jsonString = JSONUtil.post(mUrl, mContent);
			break;

		default:
			break;
		}		
		return jsonString;
	}
	/**
	 * 以GET方式发送Json请求
	 * 
	 * @return Json返回字符串
	 * @throws Exception
	 */
	private String doGet() throws Exception
	{
		
		return JSONUtil.get(mUrl) ;
	}
}
