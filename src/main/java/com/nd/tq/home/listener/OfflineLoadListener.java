/*
 * Called at the end of loadOfflineScenes when the cache folder exists, with false if any scene
 * file failed.
 */
package com.nd.tq.home.listener;

public interface OfflineLoadListener {
	void onFinished(boolean success);
}
