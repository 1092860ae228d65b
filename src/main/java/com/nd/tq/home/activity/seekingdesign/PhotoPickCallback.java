/*
 * Callbacks from the photo grid for a take-photo cell tap and for a change in the selection count.
 */
package com.nd.tq.home.activity.seekingdesign;

public interface PhotoPickCallback {
	void onTakePhoto();
	void onCountChanged(int count);
}
