/*
 * Callback through which WriteThread reports status 100 after each send and after a send error.
 */
package com.nd.tq.home.camera;

public interface StatusListener {
	public void onStatus(int code);
}
