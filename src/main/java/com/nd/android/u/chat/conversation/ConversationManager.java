/*
 * Keeps the current user's conversations in memory, newest first, along with a list of recent user
 * ids and a list of recent non-user conversation entries, and mirrors them to the conversation
 * DAO. The put methods build a MessageInfo key with a type code (0 user, 1 system, 2 group, 3
 * position, 4 session, -1 notice) and pass it to putItem. putItem stamps the key, saves it, moves
 * it to the front, updates the matching recent list and caches the message in ItemCache. The load
 * and reload methods read from the DAO with a limit of 50 and then prune entries whose contact no
 * longer exists in ContactManager.
 */
package com.nd.android.u.chat.conversation;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.conversation.contact.ContactManager;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageCache;
import com.nd.android.u.chat.message.MessageConverter;
import com.nd.android.u.chat.model.MessageInfo;
import com.nd.android.u.chat.model.TransferInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class ConversationManager {
	private static ConversationManager instance = new ConversationManager();

	private List conversations = null;
	private List recentIds = null;
	private List recentMessages = null;

	private ConversationManager() {
	}

	public static ConversationManager getInstance() {
		return instance;
	}

	/**
	 * Requires conversations to be non-null, which every caller ensures. Each entry unknown to
	 * ContactManager is removed from memory, acknowledged in MessageCache and deleted from the
	 * DAO. If anything was deleted, the list is reloaded and pruned again, and this repeats until
	 * a pass deletes nothing.
	 */
	private void refreshConversations() {
		if (conversations.size() == 0) {
			return;
		}

		int deleted = 0;
		for (int i = 0; i < conversations.size(); i++) {
			MessageInfo info = (MessageInfo) conversations.get(i);
				// 如果群对象找不到，则删除
				if (!ContactManager.getInstance().exists(info)) {
					if (conversations.size() > i)
						conversations.remove(i);
					MessageCache.getInstance().onEventAck(info);
					ChatManager.getInstance().getConversationDao().delete(info);
					if (deleted == 0)
						deleted = 1;
					// Removing index i shifts the next entry into slot i. For example, after
					// removing index 2 the old index 3 sits at 2, and the decrement makes the loop
					// examine it next.
					i--;
				}
		}

		if (deleted != 0) {
			// Reloading refills the slots freed by deletions, so up to 50 entries can be shown
			// again. The new entries are not yet checked, which is why the method recurses.
			conversations = ChatManager.getInstance().getConversationDao()
					.getConversations(ChatGlobals.userId, 50);

			if ((conversations != null) && (conversations.size() > 0)) {
				refreshConversations();
			}
			if (conversations == null)
				conversations = new ArrayList();
		}
	}

	public void putPositionItem(int classId, int classType, ImsMessage value) {
		MessageInfo info = new MessageInfo();
		info.setClassId(classId);
		info.setClassType(classType);
		info.setUid(ChatGlobals.userId);
		info.setType(3);
		putItem(info, value);
	}

	public void putGroupItem(int classId, ImsMessage value) {
		MessageInfo info = new MessageInfo();
		info.setDeptId(classId);
		info.setUid(ChatGlobals.userId);
		info.setType(2);
		putItem(info, value);
	}

	/**
	 * Keeps ids most recent first with no duplicates. For example, adding 7 to [5, 7] gives [7,
	 * 5]. A null or empty list is replaced by a new one-element list.
	 */
	public void addRecentId(long code) {
		if ((recentIds == null) || (recentIds.size() == 0)) {
			recentIds = new ArrayList();
			recentIds.add(Long.valueOf(code));
			return;
		}

		if (recentIds.contains(Long.valueOf(code))) {
			// Boxing the value to Long selects the remove(Object) overload, so the id value is
			// removed rather than an index.
			recentIds.remove(Long.valueOf(code));
		}

		recentIds.add(0, Long.valueOf(code));
	}

	/**
	 * The TransferInfo record is converted first. If the conversion gives null, putItem stores
	 * nothing.
	 */
	public void putUserItemWithDetail(long userId, TransferInfo info) {
		ImsMessage imsInfo = MessageConverter.fromRecord(info);

		MessageInfo msg = new MessageInfo();
		msg.setFid(userId);
		msg.setUid(ChatGlobals.userId);
		msg.setType(0);
		putItem(msg, imsInfo);
	}

	public void putUserItem(long userId, ImsMessage value) {
		MessageInfo info = new MessageInfo();
		info.setFid(userId);
		info.setUid(ChatGlobals.userId);
		info.setType(0);
		putItem(info, value);
	}

	/**
	 * Works the same way as addRecentId, but for MessageInfo keys: the entry moves to the front,
	 * and finding an existing entry depends on MessageInfo equality.
	 */
	public void addRecentMessage(MessageInfo info) {
		if (recentMessages == null) {
			recentMessages = new ArrayList();
			recentMessages.add(info);
			return;
		}
		if (recentMessages.contains(info)) {
			recentMessages.remove(info);
		}
		recentMessages.add(0, info);
	}

	/**
	 * A null message stores nothing at all. Otherwise the key's uid and date are overwritten with
	 * the current user and the current time before the DAO save. The entry then moves to the front
	 * of the in-memory list, the recent lists are updated, and finally the message is cached under
	 * the same key.
	 */
	public void putItem(MessageInfo info, ImsMessage value) {
		if (value == null) {
			return;
		}
		info.setUid(ChatGlobals.userId);
		info.setDate(Calendar.getInstance().getTime());

		ChatManager.getInstance().getConversationDao().save(info);

		if (conversations == null) {
			conversations = new ArrayList();
			conversations.add(info);
		} else {
			if (conversations.contains(info))
				conversations.remove(info);
			conversations.add(0, info);
		}

		// Type 0 is tracked by friend id, and types 1 to 4 are tracked as whole entries. Type -1
		// notices and any other type update neither recent list.
		switch (info.getType()) {
		case 0:
			addRecentId(info.getFid());
			break;
		case 2:
		case 3:
		case 1:
		case 4:
			addRecentMessage(info);
			break;
		}
		
		ItemCache.getInstance().putItem(info, value);
	}

	/**
	 * The message must be non-null, because its type is read before putItem's null check. The key
	 * is identified by the message's app id and code.
	 */
	public void putItemFromChat(ImsMessage value) {
		MessageInfo info = new MessageInfo();
		info.setUid(ChatGlobals.userId);
		info.setType(value.getType());
		info.setAppId(value.getAppId());
		info.setCode(value.getCode());
		putItem(info, value);
	}

	/**
	 * Without force, only the memory state is cleared. With force, the current user's stored
	 * conversations are deleted as well.
	 */
	public void clearAll(boolean force) {
		if (conversations != null) {
			conversations.clear();
		}
		clearRecentMessages();
		clearRecentIds();
		if (force)
			ChatManager.getInstance().getConversationDao().deleteAll(ChatGlobals.userId);
	}

	public void loadConversations() {
		conversations = ChatManager.getInstance().getConversationDao().getConversations(ChatGlobals.userId, 50);
		if (conversations == null) {
			conversations = new ArrayList();
		}
		
		refreshConversations();
	}

	/**
	 * Nothing happens, including no DAO delete, unless conversations has already been loaded or
	 * put at least once.
	 */
	public void removeConversation(MessageInfo info) {
		if (conversations != null) {
			if (conversations.contains(info)) {
				conversations.remove(info);
			}
			removeRecentMessage(info);
			removeRecentId(info);

			ChatManager.getInstance().getConversationDao().delete(info);
		}
	}

	public void putNoticeItem(ImsMessage value) {
		MessageInfo info = new MessageInfo();
		info.setUid(ChatGlobals.userId);
		info.setType(-1);
		putItem(info, value);
	}

	public void putSystemItem(long gid, ImsMessage value) {
		MessageInfo info = new MessageInfo();
		info.setGid(gid);
		info.setUid(ChatGlobals.userId);
		info.setType(1);
		putItem(info, value);
	}

	/**
	 * Rebuilds the ids in the order the DAO returns them, skipping zero friend ids and repeated
	 * ones.
	 */
	public void loadRecentIds() {
		List list = ChatManager.getInstance().getConversationDao()
				.getRecentUserConversations(ChatGlobals.userId);

		if (recentIds == null) {
			recentIds = new ArrayList();
		}else{
		recentIds.clear();
		}
		//如果防空指针， 得判断list！=null
		if (list != null) {
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			MessageInfo info = (MessageInfo) iterator.next();
			if ((info.getFid() != 0L)
					&& (!recentIds.contains(Long.valueOf(info.getFid())))) {
				recentIds.add(Long.valueOf(info.getFid()));
			}
		}
		}
	}

	/**
	 * Only user conversations (type 0) are tracked by id, so other types are left alone here.
	 */
	public void removeRecentId(MessageInfo info) {
		if ((recentIds != null)
				&& (info.getType() == 0)
				&& (recentIds.contains(Long.valueOf(info.getFid())))) {
			recentIds.remove(Long.valueOf(info.getFid()));
		}
	}

	public void putSessionItem(long localID, ImsMessage value) {
		MessageInfo info = new MessageInfo();
		info.setGid(localID);
		info.setUid(ChatGlobals.userId);
		info.setType(4);
		putItem(info, value);
	}

	public void loadRecentMessages() {
		List list = ChatManager.getInstance().getConversationDao()
				.getRecentConversations(ChatGlobals.userId);

		if (recentMessages == null) {
			recentMessages = new ArrayList();
		}else{
			recentMessages.clear();
		}
		if (list != null)
			recentMessages.addAll(list);
	}

	public void removeRecentMessage(MessageInfo info) {
		if ((recentMessages != null) && (recentMessages.contains(info))) {
			recentMessages.remove(info);
		}
	}

	public void clearRecentIds() {
		if (recentIds != null) {
			recentIds.clear();
		}
	}

	public void clearRecentMessages() {
		if (recentMessages != null) {
			recentMessages.clear();
		}
	}

	/**
	 * The order matters: conversations are pruned first, then both recent lists are rebuilt from
	 * the DAO. The returned list is the manager's own list, not a copy.
	 */
	public List reloadConversations() {
		conversations = ChatManager.getInstance().getConversationDao()
				.getConversations(ChatGlobals.userId, 50);

		if (conversations == null) {
			conversations = new ArrayList();
		}
		refreshConversations();
		loadRecentMessages();
		loadRecentIds();

		return conversations;
	}
}
