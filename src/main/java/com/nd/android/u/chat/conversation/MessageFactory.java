/*
 * Builds MessageInfo keys for the current user with the same type codes that ConversationManager
 * and ItemCache use: 0 is a user by friend id, 1 is system by gid, 2 is a group by department id,
 * 3 is a position by class id and class type, and 4 is a discussion by gid. The cache map is only
 * ever cleared here.
 */
package com.nd.android.u.chat.conversation;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.model.MessageInfo;

import java.util.HashMap;
import java.util.Map;

public class MessageFactory {
	private static MessageFactory instance = new MessageFactory();
	private Map cache = new HashMap();

	private MessageFactory() {
	}

	public static MessageFactory getInstance() {
		if (instance == null) {
			instance = new MessageFactory();
		}
		return instance;
	}

	public MessageInfo newGroupMessage(int classId) {
		MessageInfo msg = new MessageInfo();
		msg.setDeptId(classId);
		msg.setUid(ChatGlobals.userId);
		msg.setType(2);
		return msg;
	}

	public MessageInfo newPositionMessage(int classId, int classType) {
		MessageInfo msg = new MessageInfo();
		msg.setClassId(classId);
		msg.setClassType(classType);
		msg.setUid(ChatGlobals.userId);
		msg.setType(3);
		return msg;
	}

	public MessageInfo newUserMessage(long userId) {
		MessageInfo msg = new MessageInfo();
		msg.setFid(userId);
		msg.setUid(ChatGlobals.userId);
		msg.setType(0);
		return msg;
	}

	/**
	 * The code argument is stored as the gid, which is the same field a session key built by
	 * putSessionItem uses.
	 */
	public MessageInfo newSystemMessage(long code) {
		MessageInfo msg = new MessageInfo();
		msg.setGid(code);
		msg.setUid(ChatGlobals.userId);
		msg.setType(1);
		return msg;
	}

	public void clearCache() {
		cache.clear();
	}

    /**
     * 讨论组消息队列
     * @param code
     * @return
     */
    public MessageInfo newDiscussionMessage(long code) {
        MessageInfo msg = new MessageInfo();
        msg.setGid(code);
        msg.setUid(ChatGlobals.userId);
        msg.setType(4);
        return msg;
    }
}
