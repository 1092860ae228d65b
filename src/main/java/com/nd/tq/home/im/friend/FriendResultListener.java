/*
 * Callback that FriendRefreshThread invokes with true once a reload finishes.
 */
package com.nd.tq.home.im.friend;

public interface FriendResultListener {
	void onResult(boolean result);
}
