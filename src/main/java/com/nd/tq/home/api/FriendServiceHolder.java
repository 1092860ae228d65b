/*
 * Holds the single FriendService, created when this class is first initialized.
 */
package com.nd.tq.home.api;

class FriendServiceHolder {
	public final static FriendService instance = new FriendService();
}
