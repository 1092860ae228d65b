package com.nd.android.u.chat.conversation.contact.listener;

import android.content.Context;

import com.nd.android.net.task.ResultCode;

/**
 * The app's handling of friend requests that arrive or are answered in a chat. Registered with
 * ActivityTracker.
 */
public interface FriendAddListener {
	void notifyFriendAdd(long sessionUid, String info);

	ResultCode addFriend(Context context, long sessionUid);

	void onAddFriendResult(Context context, ResultCode resultCode, long sessionUid);

	void updateFriendRequest(long sessionUid, long msgId, int isfriend);

	boolean handleRequest(int type, String friendId);
}
