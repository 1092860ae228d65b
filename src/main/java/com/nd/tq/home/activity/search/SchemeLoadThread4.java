/*
 * Background loader for SchemeListFragment. Mode 2 advances the activity's selectedTab by one
 * before asking SchemeManager for the list, and the response status goes back through sendResult.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.SchemeManager;

class SchemeLoadThread4 extends Thread {
	final SchemeListFragment fragment;
	private final int loadType;
	
	SchemeLoadThread4(SchemeListFragment fragment, int loadType){
		this.fragment = fragment;
		this.loadType = loadType;
	}
	
	@Override
	public void run() {
		super.run();
		if(loadType == 2){
			fragment.floorActivity.selectedTab ++;
		}
		// selectedTab is passed as the first argument and maxPages as the second.
		ApiResponse response = SchemeManager.getInstance().listSchemes(fragment.floorActivity.selectedTab, fragment.floorActivity.maxPages);
		fragment.sendResult(loadType, response.getStatusCode());
	}
}
