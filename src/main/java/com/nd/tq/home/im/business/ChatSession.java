/*
 * Serializable record of one chat session: the logged-in owner's uid, the peer fid, a group id,
 * the last content text, a type, a session type and an unread count. The message-based constructor
 * fills it from an ImsMessage, and every other member is a plain getter or setter.
 */
package com.nd.tq.home.im.business;

import com.nd.android.u.chat.message.ImsMessage;
import com.nd.tq.home.im.GlobalVariable;

import java.io.Serializable;

/**
 * 封装会话session
 *
 */
public class ChatSession implements Serializable {
	private long ownerUid;	//	登录用户的uid
	private long fid;		// 聊天fid
	private long groupId;	// 群组id
	private String content;//内容
	private int type;//类型
	private int sessionType;// 会话类型
	private int unreadCount = 0;	// 未读取消息数
	
	public ChatSession() {}

	/**
	 * Takes fid from the message owner and copies groupId and body; sessionType comes from the
	 * message type, while type and unreadCount stay 0. A logged-in current user must exist,
	 * because ownerUid is read from it.
	 */
	public ChatSession(ImsMessage msg) {
		super();	
		this.fid =  msg.getOwnerId();
		this.ownerUid   =   GlobalVariable.getInstance().getCurrentUser().getUid();
		this.groupId    =   msg.getGroupId();
		this.sessionType    =  msg.getMsgType();
		this.content    =   msg.getBody();
	}



	/**
	 * @param type	消息类型
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * @return 消息类型
	 */
	public int getType() {
		return type;
	}
	
	/**
	 * 拥有者登录ID 
	 *
	 */
	public void setOwnerUid(long ownerUid) {
		this.ownerUid = ownerUid;
	}	
	
	/**
	 *	拥有者登录ID
	 */
	public long getOwnerUid() {
		return ownerUid;
	}
	
	public void setSessionType(int type) {
		this.sessionType = type;
	}
	
	public void setFid(long fid) {
		this.fid = fid;
	}
	
	public long getFid() {
		return fid;
	}
	
	public void setUnreadCount(int count) {
		unreadCount = count;
	}
	
	/**
	 * 群ID
	 */
	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}
	
	public int getSessionType() {
		return sessionType;
	}
	
	/**
	 * 获取未读取消息数
	 */
	public int getUnreadCount() {
		return unreadCount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * 群ID
	 */
	public long getGroupId() {
		return groupId;
	}
}
