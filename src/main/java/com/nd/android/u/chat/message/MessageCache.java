package com.nd.android.u.chat.message;

import com.nd.android.u.chat.model.MessageInfo;
import com.nd.android.u.chat.model.TransferSpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton store of pending messages, newest at index 0. Every add or remove must also notify the
 * four counters, or their counts drift from the list.
 */
public class MessageCache {

	private static MessageCache instance = new MessageCache();

	/**
	 * 临时消息对键=>值对.用于查询传输进度
	 */
	private MessageCounter transferCache;
	private UnreadCounter badge;
	private TransferCounter sessionIndex;
	private IdCountTracker unreadCounter;
	private List messages;

	private MessageCache() {
		this.messages = new ArrayList();//主消息缓存
		this.unreadCounter = new IdCountTracker();
		this.sessionIndex = new TransferCounter();
		this.badge = new UnreadCounter();
		this.transferCache = new MessageCounter();
	}

	/**
	 * 唯一实例
	 * 
	 * @return
	 */
	public static MessageCache getInstance() {
		// instance is built when the class loads, so this branch only runs if the field was later
		// set to null.
		if (instance != null) {
			return instance;
		} else {
			instance = new MessageCache();
			return instance;
		}
	}

	/**
	 * 获取传输进度
	 * 
	 * @param msgType
	 * @param dataKey
	 * @return
	 */
	public synchronized int getProgress(int msgType, String dataKey) {
		// Type 0 always reports 0 without asking transferCache.
		return msgType == 0 ? 0 : transferCache.getCount(msgType, dataKey);
	}

	
	/**
	 * 查询并删除消息组
	 * @param msgType 消息类型
	 * @param isTaken  是否删除
	 * @return
	 */
	public synchronized List takeMessagesByPair(int requestId, int msgType, boolean isTaken) {		
		List msgs = new ArrayList();
		// The list is newest-first and each match is put at index 0, so the result is
		// oldest-first. With messages [C, B, A] (A added first), all matching, msgs becomes [A, B,
		// C].
		for(ImsMessage msg : (List<ImsMessage>) messages){
			if(msg.status==1 && msg.getSessionType()==TransferSpec.getRetryLimit() && msg.getMessageCount() == requestId && msg.getMessageType() == msgType && (msg.getSubType()==0 || msg.getSubType() ==20480)){
				msgs.add(0,msg);
			}
		}
		
		if(isTaken){
			messages.removeAll(msgs);
			sessionIndex.addChat(requestId,msgType);
		}	
		return msgs;
	}
	
	/**
	 * 查询并删除消息组
	 * @param msgType 消息类型
	 * @param isTaken  是否删除
	 * @return
	 */
	public synchronized List takeMessagesByType(int msgType, boolean isTaken) {		
		List msgs = new ArrayList();
		
		for(ImsMessage msg : (List<ImsMessage>) messages){
			if(msg.status==1 && msg.getSessionType()==TransferSpec.getRetryLimit() && msg.getDeliveryCount() == msgType && (msg.getSubType()==0 || msg.getSubType() ==20480)){									
				msgs.add(0,msg);
			}
		}
		
		if(isTaken){
			messages.removeAll(msgs);	
			sessionIndex.addDownload(msgType);
		}	
		return msgs;
	}	
	
	/**
	 * 获取指定发送者的消息, 并删除已发出的消息
	 * 
	 * @param ownerId
	 * @return
	 */
	public synchronized List takeMessagesByUser(long ownerId, boolean isTaken) {
		// resultList is one shared field. Each call clears and refills the same object, so a
		// caller must copy it before calling again.
		if (resultList == null) {
			resultList = new ArrayList();
		} else {
			resultList.clear();
		}		
		for(ImsMessage msg : (List<ImsMessage>) messages){
			// The || sits outside the owner check, so types 200 and 20480 match for any owner and
			// category.
			if((msg.getOwnerId() == ownerId && msg.status == 0 && msg.getMsgType()==0) 
					|| msg.getMsgType() == 200 || msg.getMsgType() == 20480){				
				resultList.add(0,msg);
			}			
		}
		
		if(isTaken){	
			messages.removeAll(resultList);
			this.unreadCounter.remove(ownerId);
		}

		return resultList;
	}

	
	/**
	 * 清空所有的消息
	 */
	public synchronized void clearAll() {
		if (messages != null) {
			messages.clear();
			this.unreadCounter.clear();			
			this.sessionIndex.reset();
			this.badge.reset();
			this.transferCache.reset();
		}
	}

	/**
	 * 删除指定会话的所有消息
	 * 
	 * @param msgType
	 * @param requestId
	 * @param resourceKey
	 */
	public synchronized void removeMessage(int msgType, int requestId, String resourceKey) {
		
		List msgs = new ArrayList();
		for(ImsMessage msg : (List<ImsMessage>) messages){
			if(msg.getMsgType() == msgType &&  msg.getSessionId() == requestId && msg.getSessionKey().equals(resourceKey) ){									
				msgs.add(msg);				
			}			
		}
		messages.removeAll(msgs);	
		this.transferCache.decrement(requestId, resourceKey);
	}

	/**
	 * 删除指定群的所有消息
	 * 
	 * @param gid
	 */
	public synchronized void removeByGroup(long gid) {
		
		// Indexed loop with i-- after each remove, so the element shifted into slot i is still
		// checked. A for-each loop would throw ConcurrentModificationException here.
		for(int i=0; i<messages.size(); i++){
			ImsMessage msg = (ImsMessage)messages.get(i);
			if(msg.getDirection()==1 && msg.getParsedId() == gid && (msg.getSessionType()==TransferSpec.getChunkSize() || msg.getSessionType()==TransferSpec.getVersion())){									
				messages.remove(i);		
				sessionIndex.onMessageRemoved(msg);				
				i--;
			}	
 
		}
		
		
	}

	/**
	 * 按事件删除相关消息
	 * 
	 * @param info
	 */
	public synchronized void onEvent(MessageInfo info) {
		// A null event is ignored.
		if (info == null) {
			return;
		}
		switch (info.getEventType()) {
		case -1:
			clearExpired();
			break;
		case 0:
			removeChatMessages(info.getUserId());
			break;
		case 100:
			// Event 100 removes type-100 messages here. onEventAck passes type 0 instead.
			removeMessage(100, info.getSessionId(), info.getSessionKey());
			break;
		case 1:
			removeByGroup(info.getGroupId());
			break;
		case 2:
			removeByContent(info.getContent());
			break;
		case 3:
			removeByContent(info.getContent());
			break;
		case 4:
			removeByContent(info.getContent());
			break;
		}
	}


	/**
	 * 删除URL为Content的所有消息
	 * @param content 消息URL
	 */

	public synchronized void removeByContent(String content) {
				
		for(int i=0; i<messages.size(); i++){
			ImsMessage msg = (ImsMessage)messages.get(i);
			
			// content is dereferenced, so it must not be null.
			if(msg.getDirection()==1 && content.equals(msg.getFilePath())){									
				messages.remove(i);

				sessionIndex.onMessageRemoved(msg);	
				i--;
			}			
		}

	}
	

	public synchronized boolean containsMessage(long friendId, int msgType) {
		
		for(ImsMessage msg : (List<ImsMessage>) messages){
			if(msg.getPeerId() == friendId && msg.getMsgType()==msgType){									
				return true;
			}
		}		
		return false;
	}
	
	public boolean contains(ImsMessage msg) {
		if (msg != null && messages != null) {
			return messages.contains(msg);
		}
		return false;
	}

	/**
	 * 查询未读消息数
	 */
	public synchronized int getUnreadCount(long ownerId, int subType) {
		// Only ownerId is used; subType has no effect.
		return unreadCounter.getCount(ownerId);
	}

	/**
	 * 查询群系统消息的所有消息, 并删除
	 * 
	 * @param gid
	 * @return
	 */
	public synchronized List takeSessionMessages(long gid, boolean isTaken) {
		
		List msgs = new ArrayList();
		for(ImsMessage msg : (List<ImsMessage>) messages){	
			//排除提示消息
			if(msg.status==1 && msg.getSessionType()==TransferSpec.getChunkSize() && msg.getParsedId()==gid && (msg.getSubType()==0 || msg.getSubType() ==20480)){									
				msgs.add(0,msg);
			}
		}		

		if(isTaken){
			messages.removeAll(msgs);
			sessionIndex.addUpload(gid);
		}

		return msgs;
	}

	/**
	 * 删除指定会话值的所有消息
	 * 
	 * @param chatId
	 */
	public synchronized void removeChatMessages(long chatId) {

		for(int i=0; i<messages.size(); i++){
			ImsMessage msg = (ImsMessage)messages.get(i);
			if(msg.getDirection()==0 && msg.getOwnerId()== chatId){									
				messages.remove(i);
				unreadCounter.onMessageRemoved(msg);
				i--;
			}	
		}
		
	}

	/**
	 * 按事件删除相关消息, 临时消息按类型0删除
	 */
	public synchronized void onEventAck(MessageInfo info) {
		if (info == null) {
			return;
		}
		switch (info.getEventType()) {
		case -1:
			clearExpired();
			break;
		case 0:
			removeChatMessages(info.getUserId());
			break;
		case 100:
			// Same as onEvent, except that temporary messages are removed with type 0.
			removeMessage(0, info.getSessionId(), info.getSessionKey());
			break;
		case 1:
		// Unlike onEvent, event 1 falls through to removeByContent rather than removeByGroup.
		case 2:
			removeByContent(info.getContent());
			break;
		case 3:
			removeByContent(info.getContent());
			break;
		case 4:
			removeByContent(info.getContent());
			break;
		}

	}

	/**
	 * 追加消息
	 * 
	 * @param msg
	 */
	public void add(ImsMessage msg) {
		if (messages == null)
			messages = new ArrayList();			
		
		// Head insert keeps the newest message at index 0, which poll returns first. The counters
		// are told only after the list changes.
		messages.add(0, msg);
		
		
		unreadCounter.onMessageAdded(msg);
		sessionIndex.onMessageAdded(msg);
		badge.onMessageAdded(msg);
		transferCache.onMessageAdded(msg);

	}

	/**
	 * 查询事件相关的消息数
	 */
	public synchronized int getEventCount(MessageInfo info) {
		int count = 0;
		if (info == null) {
			return count;
		}
		switch (info.getEventType()) {
		case -1:// 获取未读消息
			count = badge.getCount();
			break;
		case 0:
			count = unreadCounter.getCount(info.getUserId());
			break;
		case 100:// 临时消息数
			count = transferCache.getCount(info.getSessionId(), info.getSessionKey());
			break;
		case 1:
		case 2:
			count = sessionIndex.getCount(info.getContent());
			break;
		case 3:
			count = sessionIndex.getCount(info.getContent());
			break;
		case 4:
			count = sessionIndex.getCount(info.getContent());
			break;
		}
		return count;
	}

	/**
	 * 取出消息
	 */
	public synchronized ImsMessage poll() {
		return pollFirst(false);
	}

	/**
	 * 取出消息, 并删除
	 * 
	 * @param isRemoved
	 * @return
	 */
	public synchronized ImsMessage pollFirst(Boolean isRemoved) {
		ImsMessage msg = null;
		// On an empty list msg stays null and null is returned.
		if (messages == null || messages.size() == 0) {
			msg = null;
		} else {
			msg = (ImsMessage) messages.get(0);
		}

		if (isRemoved) {
			this.messages.remove(msg);
			this.badge.onMessageRemoved(msg);
			this.sessionIndex.onMessageRemoved(msg);
			this.unreadCounter.onMessageRemoved(msg);
		}

		return msg;
	}
	
	/**
	 * 查询群聊消息的所有消息, 并删除
	 * 
	 * @param gid
	 * @return
	 */
	public synchronized List takeChatMessages(long gid, boolean isTaken) {
		
		List msgs = new ArrayList();
		for(ImsMessage msg : (List<ImsMessage>) messages){	
			//排除提示消息
			if(msg.status==1 && msg.getSessionType()==TransferSpec.getVersion() && msg.getParsedId()==gid && (msg.getSubType()==0 || msg.getSubType() ==20480)){									
				msgs.add(0,msg);
			}
		}		
		if(isTaken){
			messages.removeAll(msgs);	
			sessionIndex.addUpload(gid);
		}
		return msgs;
		
	}
	
	
	/**
	 * 删除指定消息
	 */
	public synchronized boolean remove(ImsMessage msg) {

		messages.remove(msg);
		unreadCounter.onMessageRemoved(msg);
		this.sessionIndex.onMessageRemoved(msg);
		this.badge.onMessageRemoved(msg);
		this.transferCache.onMessageRemoved(msg);
		
		return true;
	}
			
	
	/**
	 * 过虑临时消息和系统面板消息
	 */
	public synchronized void clearExpired() {

		List msgs = new ArrayList();
		
		
		// Drops category-0 types 1, 3, 4 and 65, and category-1 system messages whose subtype is
		// neither 0 nor 20480. The badge is then zeroed rather than decremented.
		for(int i=0; i<messages.size(); i++){	
			
			ImsMessage msg = (ImsMessage)messages.get(i);
	
			if(msg.status == 0){
				switch(msg.getMsgType()){
				case 1:										
				case 3:
				case 4:
				case 65:
					messages.remove(i);					
					msgs.add(msg);
					i--;
					break;
				}
			}
			else 
			if(msg.status==1 && msg.getSubType()!=0 && msg.getSubType()!=20480 && msg.getSessionType()==TransferSpec.getChunkSize() ){
				messages.remove(i);				
				msgs.add(msg); 
				i--;
			}			
		}
		messages.removeAll(msgs);		
		badge.reset();

	}

	/**
	 * Buffer reused by takeMessagesByUser across calls.
	 */
	List resultList = new ArrayList();

	/**
	 * 未读消息数
	 */
	public synchronized int getBadgeCount() {
		// An empty list reports 0 whatever the badge counter holds.
		return this.messages == null || this.messages.size() == 0 ? 0
				: this.badge.getCount();
	}

	/**
	 * 消息数
	 */
	public synchronized int size() {
		return this.messages == null ? 0 : this.messages.size();
	}
	
	/**
	 * 所有消息
	 */
	public synchronized List getMessages() {
		// Returns the live list, not a copy. Changes made through it bypass the counters.
		return this.messages;
	}
	
	/**
	 * 过虑临时消息和系统面板消息
	 */
	public synchronized void purge() {
		if(messages==null)
			return;
		
		for(int i=0; i<messages.size(); i++){			
			ImsMessage msg = (ImsMessage)messages.get(i);
	
			if(msg.status == 0){
				switch(msg.getMsgType()){
				case 1:										
				case 3:
				case 4:
				case 65:
					messages.remove(i);
					i--;					
					break;
				}
			}
			else 
			if(msg.status==1 && msg.getSubType()!=0 && msg.getSubType()!=20480 && msg.getSessionType()==TransferSpec.getChunkSize() ){
				messages.remove(i);			 
				i--;
			}			
		}	
		badge.reset();
	}
	
	
	/**
	 * Same filter as clearExpired, but the removed messages are returned in their list order.
	 * messages must be non-null here, unlike purge.
	 */
	public synchronized List purgeAndCollect() {
		List msgs = new ArrayList();
		for(int i=0; i<messages.size(); i++){			
			ImsMessage msg = (ImsMessage)messages.get(i);
	
			if(msg.status == 0){
				switch(msg.getMsgType()){
				case 1:										
				case 3:
				case 4:
				case 65:
					messages.remove(i);					
					msgs.add(msg);
					i--;
					break;
				}
			}
			else 
			if(msg.status==1 && msg.getSubType()!=0 && msg.getSubType()!=20480 && msg.getSessionType()==TransferSpec.getChunkSize() ){
				messages.remove(i);				
				msgs.add(msg); 
				i--;
			}			
		}
		badge.reset();
		
		return msgs;
	}
	

}
