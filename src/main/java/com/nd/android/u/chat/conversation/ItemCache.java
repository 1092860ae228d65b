/*
 * Caches the latest ImsMessage for each conversation key in one static map. ConversationManager
 * fills the map through putItem. On a miss, getItem loads the latest message from the DAO that
 * matches the key's type and stores the result, even when it is null. Lookups depend on how
 * MessageInfo compares keys, so keys must carry the same uid, type and id fields.
 */
package com.nd.android.u.chat.conversation;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageConverter;
import com.nd.android.u.chat.model.MessageInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ItemCache {

	private static Map items = new HashMap();
	private static ItemCache instance = new ItemCache();

	private ItemCache() {
	}

	public static ItemCache getInstance() {
		return instance;
	}

	/**
	 * Null and empty names are ignored. The scan marks only the first message whose extra2 equals
	 * the name, and it stops early at the first null value met in the map's unspecified iteration
	 * order.
	 */
	public void setFlagByName(String name) {
		if (name == null)
			return;
		if ("".equals(name))
			return;

		Iterator it = items.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry me = (Map.Entry) it.next();
			ImsMessage info = (ImsMessage) me.getValue();
			if (info == null)
				break;
			if (name.equals(info.getExtra2())) {
				info.setExtraFlag(32768);
				break;
			}
		}
		return;
	}

	public ImsMessage getItem(MessageInfo message) {
		ImsMessage info = null;
		if (message == null) {
			return info;
		}

		// containsKey is used, rather than testing get for null, so a cached null counts as a hit
		// and is not reloaded from the DAO on every call.
		if (items.containsKey(message)) {
			info = (ImsMessage) items.get(message);
		} else {
			info = loadItem(message);
		}
		return info;
	}

	public void putItem(MessageInfo message, ImsMessage info) {
		// The uid is forced to the current user on the caller's own object, so the key matches
		// lookups built by getUserItem.
		message.setUid(ChatGlobals.userId);
		items.put(message, info);
	}

	public ImsMessage getUserItem(long userId) {
		MessageInfo message = new MessageInfo();
		message.setUid(ChatGlobals.userId);
		message.setFid(userId);
		message.setType(0);
		return getItem(message);
	}

	public void putUserItem(long userId, ImsMessage info) {
		MessageInfo message = new MessageInfo();
		message.setFid(userId);
		message.setUid(ChatGlobals.userId);
		message.setType(0);
		items.put(message, info);
	}

	public void clearCache() {
		items.clear();
	}

	/**
	 * Type 0 reads the latest direct message for the friend id. Types 1 to 3 read the group DAO by
	 * the key's buildKey. Type 100 matches by app id and code, and -1 takes the latest incoming
	 * message. Any other type, such as 4, yields null.
	 */
	public ImsMessage loadItem(MessageInfo message) {
		ImsMessage info = null;

		if (message != null) {
			switch (message.getType()) {
			case 0:// 单用户消息队列查询
				info = MessageConverter.fromRecord(ChatManager.getInstance().getMessageDao()
						.findLatestByType(ChatGlobals.userId, message.getFid(), 0));
				break;
			case 2: // 单群组消息队列
			case 3: // 单职位消息队列
			case 1:
				info = MessageConverter.fromBean(ChatManager.getInstance().getGroupMessageDao()
						.findLatest(ChatGlobals.userId, message.buildKey(), 0));
				break;
			case 100:
				info = MessageConverter.fromRecordWithExtras(ChatManager.getInstance().getMessageDao()
						.findLatestByAppPerm(ChatGlobals.userId, 100,
								message.getAppId(), message.getCode()));
				break;
			case -1:
				info = MessageConverter.fromRecord(ChatManager.getInstance().getMessageDao()
						.findLatestIncoming(ChatGlobals.userId));
				break;
			}
		}
		// The result is cached even when it is null, so a conversation without a stored message
		// does not hit the DAO again until the cache is cleared or overwritten.
		items.put(message, info);
		return info;
	}
}
