/*
 * Maps chat-library navigation requests to activities. A profile request opens the user's own info
 * screen or another user's detail screen. A conversation opens ChatActivity with an id extra
 * chosen by message type, and message info opens either the system message list or a profile.
 * Requests that match no case start nothing.
 */
package com.nd.tq.home.im.listener.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.model.MessageInfo;
import com.nd.android.u.chat.navigation.IntentRouter;
import com.nd.android.chat.ui.ChatActivity;
import com.nd.android.chat.ui.SystemMsgListActivity;
import com.nd.android.u.chat.ui.adapter.DeletableMessageAdapter;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.cache.UserCache;
import com.nd.tq.home.im.ui.activity.MyFriendsActivity;
import com.nd.tq.home.im.ui.activity.UserInfoActivity;
import com.nd.tq.home.im.ui.activity.UserInfoDetailActivity;

/**
 * 跳转到详情界面
 *
 */
public class IntentRouterImpl implements IntentRouter {

	/** 
	 * 打开用户详情界面
	 * 
	 * 参数:fid 用户ID
	 * 
	 */
	@Override
	public void openProfile(Context cxt, long fid) {
		// 如果FID等于-1，则非法ID
		if (fid == -1l) 
		{
			return;
		}
		
		Intent intent;
		
		// The user's own id opens UserInfoActivity with no extras; any other id opens the detail
		// screen with the id as string shopID and shopType "2".
		if ( GlobalVariable.getInstance().getCurrentUserId().longValue() == fid) {
			intent = new Intent(cxt, UserInfoActivity.class);
		} else {
			intent = new Intent(cxt, UserInfoDetailActivity.class);
			intent.putExtra("shopID", String.valueOf(fid));
			intent.putExtra("shopType", "2");
		}
		
		cxt.startActivity(intent);
	}

	@Override
	public void openConversation(Context cxt, BaseAdapter adapter, int position, String ChatName) {
		// The adapter must be a DeletableMessageAdapter or the cast fails; position indexes its
		// message list.
		MessageInfo item = (MessageInfo) ((DeletableMessageAdapter)adapter).getMessageList().get(position);
		Intent intent = null;
		Bundle bundle = new Bundle();
		
		switch (item.getType()) {
			case 0:
				intent = new Intent(cxt, ChatActivity.class);
				bundle.putLong("fid", item.getFid());
				break;
			case 1:
				intent = new Intent(cxt, ChatActivity.class);
				bundle.putLong("gid", item.resolveId());
				break;
			case 2:
				intent = new Intent(cxt, ChatActivity.class);
				// Zero department or class ids are not put, so ChatActivity then gets no id extra
				// for those types.
				if (item.getDeptId() != 0) {
					bundle.putInt("deptid", item.getDeptId());
				}
				break;
			case 3:
				intent = new Intent(cxt, ChatActivity.class);
				if (item.getClassId() != 0) {
					bundle.putInt("classid", item.getClassId());
					if (item.getClassType() != 0) {
						bundle.putInt("classType", item.getClassType());
					}
				}
				break;
		case -1:
			intent = new Intent(cxt, SystemMsgListActivity.class);
			break;			
		}
		// Types other than -1 to 3 leave intent null, so nothing starts.
		if (intent == null) {
			return;
		}
		intent.putExtras(bundle);
		cxt.startActivity(intent);
		
	}

	
	/**
	 * 点击消息列表
	 * 
	 * 当点击为APP服务时，到系统消息列表页，点击用户时，到用户详情页
	 * 
	 *
	 */
	@Override
	public void openMessageInfo(Context cxt, MessageInfo item) {
		if (item == null || cxt == null) {
			return;
		}
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		switch (item.getType()) {        
		// APP消息
		case -1:
			intent.setClass(cxt, SystemMsgListActivity.class);
			break;					
		// 用户消息
		case 0:
			// Here the own-user check uses ChatGlobals.userId rather than the GlobalVariable id
			// that openProfile uses.
			if (item.getFid() != ChatGlobals.userId) {
				// If the user is not yet cached or stored, getUser queues a fetch and returns
				// null, so the intent keeps no component and nothing opens.
				if (UserCache.getInstance().getUser(item.getFid()) != null) {
					intent.setClass(cxt, UserInfoDetailActivity.class);
					intent.putExtra("shopID", String.valueOf(item.getFid()));
					intent.putExtra("shopType", "2");
					bundle.putLong("fid", item.getFid());
				}
			} else {
				intent.setClass(cxt, UserInfoActivity.class);
			}
			break;
		}
		if (intent.getComponent() == null) {
			return;
		}
		intent.putExtras(bundle);
		cxt.startActivity(intent);
	}


	/** 我的联系人 */
	@Override
	public void showContacts(Context cxt) {
		cxt.startActivity(new Intent(cxt, MyFriendsActivity.class));
	}
}
