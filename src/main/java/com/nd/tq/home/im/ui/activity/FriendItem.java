/*
 * Holds one friend row's data, tied to an adapter: its slide view, display name and numeric uid.
 */
package com.nd.tq.home.im.ui.activity;

import com.nd.android.chat.ui.widge.SlideView;

public class FriendItem{

	final FriendsAdapter owner;
	public FriendItem(FriendsAdapter adapter) {
		this.owner = adapter;
	}

	SlideView slideView;
	String name;
	long uid;
}
