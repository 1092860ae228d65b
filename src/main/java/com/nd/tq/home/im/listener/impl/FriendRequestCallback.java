/*
 * Holds back a chat message until its sender's profile arrives. ContactDataImpl registers one with
 * UserCache, and when the fetched user is delivered, the stored message is dispatched again
 * whichever user is passed.
 */
package com.nd.tq.home.im.listener.impl;

import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageDispatcher;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.cache.UserLoadListener;

class FriendRequestCallback implements UserLoadListener {
	final ContactDataImpl owner;
	private final ImsMessage info;

	FriendRequestCallback(ContactDataImpl contactData, ImsMessage msg) {
		this.owner = contactData;
		this.info = msg;
	}

	@Override
	public void onUserLoaded(User user) {
		MessageDispatcher.dispatch(this.info);
	}
}
