/*
 * Pairs a row's friend id with the SlideView drawn for it; FriendsAdapter2 keeps one per bound
 * position.
 */
package com.nd.tq.home.im.ui.activity;

import com.nd.android.chat.ui.widge.SlideView;

public class FriendItem2 {

    final FriendsAdapter2 adapter;

    SlideView slideView;
	long fid;
		
	public FriendItem2(FriendsAdapter2 adapter) {
        this.adapter = adapter;
	}
}
