/*
 * Holds an incoming message until a user profile refresh arrives, then hands it to
 * MessageReceiveHandler. Unlike the group callback, it does so even when the user is null.
 */
package com.nd.android.u.uap.message;

import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageReceiveHandler;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.cache.ProfileUserCacheCallback;

class ProfileUserCacheCallbackImpl implements ProfileUserCacheCallback {
	
	ImsMessage mMessage;
	
	public ProfileUserCacheCallbackImpl(ImsMessage message) {
		mMessage = message;
	}
	
	@Override
	public void refresh(User object) {
		MessageReceiveHandler.msgHandler(mMessage);
	}
	
}
