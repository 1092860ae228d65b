/*
 * Saves a scheme's edited text fields through createShare on a worker thread, with no files and
 * with length and width omitted. On result code 0 it overwrites the cached entry at the given
 * position with the scheme and marks the cache dirty. The result code goes to the handler either
 * way.
 */
package com.nd.tq.home.api;

import android.os.Handler;

import com.nd.tq.home.bean.SchemeBean;

@SuppressWarnings("all")
class SchemeUpdateThread extends Thread{
	
	final SchemeManager manager;
	private final SchemeBean scheme;
	private final int position;
	private final int what;
	private final Handler handler;
	
	SchemeUpdateThread(SchemeManager sm, SchemeBean scheme, int index, int action, Handler handler){
		super();
		manager = sm;
		this.scheme = scheme;
		position = index;
		what = action;
		this.handler = handler;
	}
	
	@Override
	public void run(){
		
		super.run();
		int resultCode = manager.createShare(scheme.getGuid(), null, null, 
				scheme.getTitle(), scheme.getDesc(), null, 
				-1, -1, 
				scheme.getTag(), scheme.getCity(), 
				scheme.getBuiding(), scheme.getHouseTyle(), 
				null, null).getResultCode();
		
		if(resultCode == 0){
			SchemeManager.schemes.remove(position);
			SchemeManager.schemes.add(position, scheme);
			SchemeManager.dirty = true;
		}
		
		manager.sendResult(what, resultCode, handler);
	}
}
