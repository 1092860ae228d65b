/*
 * Background thread that calls setFriendRemark with the user id and token. It then posts the
 * returned code to the activity's handler in a Bundle under "Code", so the result is shown on the
 * UI thread.
 */
package com.nd.tq.home.activity.localdesired;

import android.os.Bundle;
import android.os.Message;

import com.nd.tq.home.im.friend.FriendManager;

class FavoriteAddThread extends Thread
{
	final InforActivity activity;
	private final long userId;
	private final String token;

	FavoriteAddThread(InforActivity activity, long userId, String token)
	{
		this.activity = activity;
		this.userId = userId;
		this.token = token;
	}

	@Override
	public void run()
	{
		super.run();
		int ret = FriendManager.getInstance().setFriendRemark(userId, token);
		// Only the Code entry in the bundle carries the result; what stays at its default.
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt("Code", ret);
		msg.setData(data);
		activity.handler.sendMessage(msg);
	}
}
