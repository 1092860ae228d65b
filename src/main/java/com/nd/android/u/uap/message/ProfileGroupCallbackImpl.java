/*
 * Holds an incoming message until a group profile lookup finishes, then hands the message to
 * MessageReceiveHandler. If the lookup yields a null group, the message is never passed on from
 * here.
 */
package com.nd.android.u.uap.message;

import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageReceiveHandler;
import com.nd.android.u.uap.bean.Group;
import com.nd.android.u.uap.cache.ProfileGroupCallback;

class ProfileGroupCallbackImpl implements ProfileGroupCallback {
	
	ImsMessage message;
	public ProfileGroupCallbackImpl (ImsMessage message) {
		this.message = message;
	}
	@Override
	public void refresh(Group object) {
		if(object != null) {
			MessageReceiveHandler.msgHandler(message);
		}
	}
}
