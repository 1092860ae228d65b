package com.nd.android.u.chat.manager;

import com.nd.android.u.chat.dao.ChatRecordDao;
import com.nd.android.u.chat.dao.ContactDao;
import com.nd.android.u.chat.dao.ConversationDao;
import com.nd.android.u.chat.dao.GroupRecordDao;
import com.nd.android.u.chat.dao.impl.ChatRecordDaoImpl;
import com.nd.android.u.chat.dao.impl.ContactDaoImpl;
import com.nd.android.u.chat.dao.impl.GroupRecordDaoImpl;
import com.nd.android.u.chat.model.TransferInfo;
import com.nd.android.u.chat.model.TransferRecord;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The chat module's stores in the chat database: one-to-one records (uu_chatrecord) and group
 * records (uu_chatgrouprecord), the recent conversations (uu_recentcontact) and the collected
 * pictures (uu_collect). The getters are the names the module's classes use for them.
 */
public class ChatManager {
	private static ChatManager instance = null;
	private final ChatRecordDao records = new ChatRecordDaoImpl();
	private final GroupRecordDao groupRecords = new GroupRecordDaoImpl();
	private final ConversationDao conversations = new ConversationDao();
	private final ContactDao collection = new ContactDaoImpl();
	/** Pictures being sent (ChatActivity.sendMessageByType); their upload's callback stores the record. */
	private final Queue<TransferInfo> singleQueue = new ConcurrentLinkedQueue<TransferInfo>();
	private final Queue<TransferRecord> groupQueue = new ConcurrentLinkedQueue<TransferRecord>();

	public static synchronized ChatManager getInstance() {
		if (instance == null) {
			instance = new ChatManager();
		}
		return instance;
	}

	public Queue<TransferInfo> getSingleQueue() {
		return singleQueue;
	}

	public Queue<TransferRecord> getGroupQueue() {
		return groupQueue;
	}

	public ChatRecordDao getMessageStore() {
		return records;
	}

	public ChatRecordDao getDataHelper() {
		return records;
	}

	public ChatRecordDao getTransferDao() {
		return records;
	}

	public ChatRecordDao getMessageDao() {
		return records;
	}

	public GroupRecordDao getPendingStore() {
		return groupRecords;
	}

	public GroupRecordDao getGroupDataHelper() {
		return groupRecords;
	}

	public GroupRecordDao getTransferStore() {
		return groupRecords;
	}

	public GroupRecordDao getTransferHelper() {
		return groupRecords;
	}

	public GroupRecordDao getGroupMessageDao() {
		return groupRecords;
	}

	public ConversationDao getConversationDao() {
		return conversations;
	}

	public ContactDao getCollectionDao() {
		return collection;
	}
}
