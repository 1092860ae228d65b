/*
 * Runs one offline scene load for its owner on a background thread, then clears the owner's
 * loading flag.
 */
package com.nd.tq.home.listener;

class OfflineLoadThread extends Thread {

	final OfflineSceneLoader owner;
	
	OfflineLoadThread(OfflineSceneLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		super.run();
		owner.loadOfflineScenes();
		owner.loading = false;
	}
}
