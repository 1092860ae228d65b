/*
 * Adds a scheme on a worker thread: it posts guid and title through SchemeManager.renameScheme,
 * which calls the add endpoint, and on result code 0 with a returned scheme puts it at the front
 * of the shared scheme cache, creating the cache if needed.
 */
package com.nd.tq.home.api;

import android.os.Handler;

import com.nd.tq.home.bean.SchemeBean;

import java.util.ArrayList;

@SuppressWarnings("all")
class SchemeAddThread extends Thread{
	
	private final String guid;
	private final String title;
	private final int what;
	private final Handler handler;
	final SchemeManager manager;
	
	SchemeAddThread(SchemeManager sm, String guid, String title, int what, Handler handler){
		super();
		manager = sm;
		this.guid = guid;
		this.title = title;
		this.what = what;
		this.handler = handler;
	}
	
	/**
	 * 新增方案
	 */
	@Override
	public void run(){
		super.run();
		ApiResponse response = manager.renameScheme(guid, title);
		int res = response.getResultCode();
		if(res == 0){
			SchemeBean scheme = (SchemeBean)response.getData();
			if(scheme != null){
				if(SchemeManager.schemes == null){
					SchemeManager.schemes = new ArrayList();
				}
				
				SchemeManager.schemes.add(0, scheme);
			}
		}
		
		// Sent whether or not the add succeeded.
		manager.sendResult(what, response.getResultCode(), handler);
	}
}
