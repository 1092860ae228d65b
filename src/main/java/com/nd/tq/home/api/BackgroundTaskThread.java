/*
 * A thread that, once started, clears the directory named by the guid it was given.
 */
package com.nd.tq.home.api;

import com.nd.tq.home.util.file.FileUtils;

class BackgroundTaskThread extends Thread {
	
	private final String guid;
	
	BackgroundTaskThread(MarkerApi markerApi, String guid) {
		this.guid = guid;
	}
	
	@Override
	public void run() {
		super.run();
		String dirName = guid;
		FileUtils.clearDirectory(dirName);
	}
}
