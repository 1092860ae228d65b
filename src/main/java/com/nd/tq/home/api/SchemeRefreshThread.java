/*
 * Reloads the first five schemes off the calling thread and, if the manager has a handler, passes
 * what 12 and the result code to ApiResponse.sendMessage.
 */
package com.nd.tq.home.api;

@SuppressWarnings("all")
class SchemeRefreshThread extends Thread{
	
	final SchemeManager manager;
	SchemeRefreshThread(SchemeManager sm){
		super();
		manager = sm;
	}
	
	@Override
	public void run(){
		super.run();
		ApiResponse response = manager.listSchemes(1, 5);
		if(manager.handler != null){
			ApiResponse.sendMessage(12, response.getResultCode(), manager.handler);
		}
	}
}
