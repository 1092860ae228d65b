/*
 * Bridges the contact layer's friend-add events to this app: addFriend confirms the relation for
 * the current user through FriendRelationApi and reports OK or FAILED, then onAddFriendResult acts
 * on that code by sending follow-up messages to the session user or showing a failure toast.
 */
package com.nd.tq.home.im.listener.impl;

import android.content.Context;

import com.nd.android.u.chat.conversation.contact.listener.FriendAddListener;
import com.nd.android.u.chat.send.MessageSender;
import com.nd.android.u.chat.util.ToastUtil;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.ResponseException;
import com.nd.android.u.friends.cache.FriendRelationApi;
import com.nd.android.net.task.ResultCode;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.cache.UserCache;

import org.json.JSONException;

/**
 * 添加好友回调
 */
public class FriendAddCallback implements FriendAddListener {

	@Override
	public void notifyFriendAdd(long sessionUid, String info) {
		MessageSender.getInstance().sendImageMessage(3, sessionUid, info);
	}

	@Override
	public ResultCode addFriend(Context context, long sessionUid) {

		// Starts as FAILED so that any of the three caught exceptions leaves FAILED; only a
		// confirmFriend call that returns normally reaches OK.
		ResultCode ret = ResultCode.FAILED;
		try {
			FriendRelationApi.confirmFriend(GlobalVariable.getInstance().getCurrentUser().getUid(), sessionUid, 1);
			ret = ResultCode.OK;

		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (ApiException e) {

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}

	@Override
	public void onAddFriendResult(Context context, ResultCode resultCode, long sessionUid) {
		UserCache.getInstance().getUser(sessionUid);
		// OK sends an image message and a recall of type 1 aimed at just this session user; any
		// other code shows the toast.
		if (resultCode == ResultCode.OK) { // 添加好友成功,更新列表
			MessageSender.getInstance().sendImageMessage(1, sessionUid, "");
			MessageSender.getInstance().sendRecall(1, new long[] { sessionUid });

		} else {
			ToastUtil.showToast(context, "添加好友失败");
		}
	}

	@Override
	public void updateFriendRequest(long sessionUid, long msgId, int isfriend) {
	}

	@Override
	public boolean handleRequest(int type, String friendId) {
		return false;
	}

}
