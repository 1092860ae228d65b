/*
 * Background thread that calls postFriendAction for the shop id. It posts the returned code under
 * "Code" to the activity's handler, in the same message shape as the add thread.
 */
package com.nd.tq.home.activity.localdesired;

import android.os.Bundle;
import android.os.Message;

import com.nd.android.u.friends.cache.FriendListManager;

class FavoriteRemoveThread extends Thread
{
	final InforActivity activity;
	private final long shopId;

	FavoriteRemoveThread(InforActivity activity, long shopId)
	{
		this.activity = activity;
		this.shopId = shopId;
	}

	@Override
	public void run()
	{
		super.run();
		int ret = FriendListManager.getInstance().postFriendAction(shopId);
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt("Code", ret);
		msg.setData(data);
		activity.handler.sendMessage(msg);
	}
}
