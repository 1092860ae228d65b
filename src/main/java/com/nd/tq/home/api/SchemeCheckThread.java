/*
 * Checks a scheme's guid on a worker thread and forwards SchemeManager.checkScheme's code, which
 * is -1 when no answer was parsed, to the handler under the given what.
 */
package com.nd.tq.home.api;

import android.os.Handler;

import com.nd.tq.home.bean.SchemeBean;

@SuppressWarnings("all")
class SchemeCheckThread extends Thread{
	
	private final SchemeBean scheme; 
	private final int what;
	private final Handler handler;
	final SchemeManager manager;
	
	SchemeCheckThread(SchemeManager sm, SchemeBean schemeBean, int action, Handler h){
		super();
		manager = sm;
		scheme = schemeBean;
		what = action;
		handler = h;
	}
	
	/**
	 * 验证方案id
	 */
	@Override
	public void run(){
		super.run();
		int checkRes = manager.checkScheme(scheme.getGuid());
		
		manager.sendResult(what, checkRes, handler);
	}
}
