/*
 * Routes incoming chat messages by their status: status 0 goes to dispatchMessage, which branches
 * on message type, and status 1 goes to processMessage, which branches on subtype. Each branch
 * stores the message in MessageCache, adds a conversation item through ConversationManager and,
 * for some kinds, saves a TransferInfo through the chat data helper, then raises a new-message
 * notification and a messages-changed broadcast. Group request notices read and change
 * GroupRequestTracker's pending state, so the order of its add and clear calls decides later
 * outcomes. The lazily created singleton's only state is the registered PushSender; all other
 * methods are static. The two download helpers build a share-file URL and hand a new message to
 * AudioDownloadManager only when no matching record exists.
 */
package com.nd.android.u.chat.message;

import com.nd.android.core.AppConfig;
import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.audio.AudioDownloadManager;
import com.nd.android.u.chat.broadcast.BroadcastSender;
import com.nd.android.u.chat.conversation.ConversationManager;
import com.nd.android.u.chat.conversation.api.PushSender;
import com.nd.android.u.chat.manager.contact.ActivityTracker;
import com.nd.android.u.chat.conversation.contact.ContactManager;
import com.nd.android.u.chat.conversation.helper.GroupRequestTracker;
import com.nd.android.u.chat.manager.ChatManager;
import com.nd.android.u.chat.model.TransferInfo;
import com.nd.android.u.chat.model.TransferSpec;
import com.nd.android.u.chat.util.CommonUtil;
import com.nd.android.u.chat.util.NotificationHelper;
import com.nd.android.u.friends.cache.FriendListManager;

public class MessageDispatcher {
	private static MessageDispatcher instance = null;
	/**
	 * Stays null until register is called; sendPush does nothing before then.
	 */
	private PushSender pushSender;

	/**
	 * Synchronized so two threads calling first cannot each create an instance.
	 */
	public static synchronized MessageDispatcher getInstance() {
		if (instance == null) {
			instance = new MessageDispatcher();
		}
		return instance;
	}

	/** The app's sender of push notifications for chat messages (UApplication: PushNotifier). */
	public void register(PushSender pushSender) {
		this.pushSender = pushSender;
	}

	/** Pushes the text of a message to a user who is not online, through the registered sender. */
	public void sendPush(long fid, String text) {
		if (pushSender != null) {
			pushSender.sendPush(fid, text);
		}
	}

	public static void addDownloadMessage(long senderId,long userId,String uid,String fileKey,int msgType){
		
		// The URL is the record's name, summary and duplicate key; with a base of "b/", uid "7"
		// and key "k1" it becomes "b/ofs/down.php?uid=7&k=k1".
		String filePath = String.format("%sofs/down.php?uid=%s&k=%s", AppConfig.shareFileUrl, uid, fileKey);

		// A stored record with the same type, user, sender and URL means nothing is created, so
		// repeated deliveries of the same file are ignored.
		if(!ChatManager.getInstance().getDataHelper().existsRecord(msgType, userId, senderId, filePath)){				
		 	ImsMessage msg = new ImsMessage();    		
			// Sender is the local user and owner is the remote sender, so the item files under
			// that sender's conversation.
			msg.setSenderId(ChatGlobals.userId);
			msg.setOwnerId(senderId);
			msg.setMsgType(20480);
			msg.setSubType(msgType);
			
			// The userId argument travels in the data-size field.
			msg.setDataSize(userId);	
			msg.setName(filePath);
			msg.setSummary(filePath);
  
			// Notification and broadcast happen only when the download-and-save call returns true.
			if(AudioDownloadManager.getInstance().doDownloadAudioAndSaveDB(msg)){    		
				NotificationHelper.getInstance().notifyNewMessage();	
	    		BroadcastSender.getInstance().sendMessagesChanged();
		 	}
		 
		}
	}
	
	/**
	 * Works like addDownloadMessage, but never sends the messages-changed broadcast and notifies
	 * only when notify is true.
	 */
	public static void addDownloadMessageQuiet(long senderId,long userId,String uid,String fileKey,int msgType, boolean notify){
		String filePath = String.format("%sofs/down.php?uid=%s&k=%s", AppConfig.shareFileUrl, uid, fileKey);

		if(!ChatManager.getInstance().getDataHelper().existsRecord(msgType, userId, senderId, filePath)){				
		 	ImsMessage msg = new ImsMessage();    		
			
			msg.setSenderId(ChatGlobals.userId);
			msg.setOwnerId(senderId);
			msg.setMsgType(20480);
			msg.setSubType(msgType);			
			msg.setDataSize(userId);	
			msg.setName(filePath);
			msg.setSummary(filePath);
  
			// The download call comes first in the condition, so it still runs when notify is
			// false.
			if(AudioDownloadManager.getInstance().doDownloadAudioAndSaveDB(msg) && notify){    		
				NotificationHelper.getInstance().notifyNewMessage();	
		 	}  		    		
		}
	}
	
	/**
	 * 按消息类别分发
	 */
	public static void dispatch(ImsMessage msg){
		// Any status other than 0 or 1 is ignored.
		if(msg.status == 0){
			dispatchMessage(msg,true);
		}
		else 
		if (msg.status == 1){
			processMessage(msg,true);
		}
	}
	
	/**
	 * 信息调度
	 */
	public static void dispatchMessage(ImsMessage msg, boolean isBrowser){
		
		long ownerId = msg.getOwnerId();		
		
		//检查是否为黑名单
		if(!ContactManager.getInstance().validateSender(ownerId,msg))
			return;
		
		switch(msg.getMsgType()){
		case 0:			
		case 200:		
		case 564:
		case 20480:
			{
				// Only senders not on the friend list get an item here; a friend's message of
				// these types stores nothing but still notifies when isBrowser is true.
				if(!FriendListManager.getInstance().containsFriendId(ownerId)){
					ConversationManager.getInstance().putUserItem(ownerId, msg);
					MessageCache.getInstance().add(msg);					
				}

			}
			break;
		case 1:
			// With a pending request the notice is stored without a broadcast; otherwise it is
			// stored, broadcast and then recorded as pending.
			if(GroupRequestTracker.hasPendingRequest(msg)){//如果有邀请信息
				GroupRequestTracker.clearPendingRequest(msg);
				ConversationManager.getInstance().putNoticeItem(msg);				
				MessageCache.getInstance().add(msg);
			}
			else{
				ConversationManager.getInstance().putNoticeItem(msg);
				BroadcastSender.getInstance().sendMessagesChanged();
				MessageCache.getInstance().add(msg);				
				GroupRequestTracker.addPendingRequest(msg);
				GroupRequestTracker.clearPendingRequests();
			}
			break;
		case 19:
			// Type 19 stores nothing and, by clearing isBrowser, also suppresses the notification.
			isBrowser = false;
			GroupRequestTracker.clearPendingRequests();
			break;
		case 4:
			// No break: type 4 clears pending requests and then falls through into the handling
			// shared with types 3 and 65.
			GroupRequestTracker.clearPendingRequests();
		case 3:					
		case 65:
		{
			// A type-65 message from a sender with a pending request is retyped to 4 and forces
			// the notification even when the caller passed false.
			if(GroupRequestTracker.isPendingRequest(msg.getSenderId()) && msg.getMsgType()==65){
				isBrowser = true;
				msg.setMsgType(4);
			}
			
			if(GroupRequestTracker.hasPendingRequest(msg))
			{//如果有邀请信息
				GroupRequestTracker.clearPendingRequest(msg);
				// Skips storing when the cache already holds a type-65 message from this owner, so
				// one request does not produce two notices.
				if(!MessageCache.getInstance().containsMessage(ownerId,65)){	
					ConversationManager.getInstance().putNoticeItem(msg);
					MessageCache.getInstance().add(msg);
				}
			}
			else
			{				
				ConversationManager.getInstance().putNoticeItem(msg);
				MessageCache.getInstance().add(msg);
				GroupRequestTracker.addPendingRequest(msg);
			}
			
			
			break;
		}
		case 100:
			// Type 100 returns before the notification; unlisted types store nothing but still
			// notify when isBrowser is true.
			return ;
		}
		
		//******************
		//通知相关组件
		//******************	
		if(isBrowser)
			NotificationHelper.getInstance().notifyNewMessage();			
	}

	/**
	 * 分发消息并通知
	 */
	public static void dispatchSilently(ImsMessage msg){
		// Passes true, so it notifies exactly as dispatch does for status 0.
		dispatchMessage(msg, true);
	}

	/**
	 * 入口
	 */
	public static void processMessage(ImsMessage msg, boolean isBrowser){
		// Every message gets a fresh unique id in extra2 before validation, including ones that
		// are then rejected.
		msg.setExtra2(CommonUtil.generateUniqueId());
		
		// A peerId of 0 skips the sender check, but the group check always applies; if either
		// fails, nothing is stored, notified or broadcast.
		if((msg.getPeerId()==0 || ContactManager.getInstance().validateSender(msg.getOwnerId(),msg)) && ContactManager.getInstance().validateGroup(msg.getParsedId(),msg)){		
			
			if(msg != null){			
				// Subtypes not listed store nothing yet still trigger the notification and
				// broadcast below.
				switch(msg.getSubType()){			
				case 0:
					handleGroupMessage(msg,isBrowser);
					break;
				case 10001:// 群已解散
					handleDissolved(msg);
					break;
				case 10002:
				case 10003:
				case 10004:
				case 10005:
					// Subtypes 10002 to 10005 are saved and listed as notices but never added to
					// the cache.
					BroadcastSender.getInstance().sendMessagesChanged();
					TransferInfo info = MessageConverter.toRecord(msg);
					ChatManager.getInstance().getDataHelper().insert(info);
					ConversationManager.getInstance().putNoticeItem(msg);
					break;
				case 10009:
				case 10006:
					// These subtypes notify here and again after the switch.
					MessageCache.getInstance().add(msg);
					NotificationHelper.getInstance().notifyNewMessage();
					TransferInfo info1 = MessageConverter.toRecord(msg);
					ChatManager.getInstance().getDataHelper().insert(info1);
					ConversationManager.getInstance().putNoticeItem(msg);
					break;
				case 10007:// 群邀请
					handleInvite(msg);
					break;
				case 10008:// 加群请求
					handleJoinRequest(msg);
					break;

				}
			}
			//******************
			//通知相关组件
			//******************	
			NotificationHelper.getInstance().notifyNewMessage();	
			BroadcastSender.getInstance().sendMessagesChanged();

		}
		
	}

	private static void handleDissolved(ImsMessage msg){
		// A message already in the cache is neither stored nor saved again, though processMessage
		// still notifies afterwards.
		if(MessageCache.getInstance().contains(msg))
			return;
		
		// The summary is set before toRecord so the saved record carries the text, e.g. group "A"
		// with id 5 gives "\"A(5)\"" plus the dissolved suffix.
		msg.setSummary(String.format(
				"\"%s(%s)\""+"该群已解散", 
				ContactManager.getInstance().getGroupName(msg.getParsedId()),
				msg.getParsedId()));
		
		MessageCache.getInstance().add(msg);
		TransferInfo info = MessageConverter.toRecord(msg);
		ChatManager.getInstance().getDataHelper().insert(info);
		ConversationManager.getInstance().putNoticeItem(msg);				
	}

	public static void handleGroupMessage(ImsMessage msg, boolean isBrowser) {
		// Checked again here because processMessage skips this check when peerId is 0.
		if (!ContactManager.getInstance().validateSender(msg.getOwnerId(), msg))
			return;

		// The group kind (priority) is the one the senders set: getChunkSize() for a group (chat
		// target type 1), getVersion() for a discussion (type 4) and getRetryLimit() for a
		// department or class group (types 2 and 3, whose ids stand in the path).
		if (msg.getSessionType() == TransferSpec.getChunkSize()) {//系统消息
			// A session type that matches none of the three values stores nothing but is still
			// broadcast.
			MessageCache.getInstance().add(msg);
			ConversationManager.getInstance().putSystemItem(msg.getParsedId(), msg);

		} else if (msg.getSessionType() == TransferSpec.getVersion()) {//群聊天消息
			
		
			MessageCache.getInstance().add(msg);
			ConversationManager.getInstance().putSessionItem(msg.getParsedId(), msg);
					

		} else if (msg.getSessionType() == TransferSpec.getRetryLimit()) {						
			
				MessageCache.getInstance().add(msg);
				
				// Delivery count and message count act as request ids, with zero meaning absent,
				// so one message can yield a group item, a position item, both or neither.
				int requestId = msg.getDeliveryCount(); 
				if (requestId != 0) {
					ConversationManager.getInstance().putGroupItem(requestId, msg);
				}
					
				int posiRequestId = msg.getMessageCount();
				if (posiRequestId != 0) {
					
					int positionId = msg.getMessageType(); 
					
					ConversationManager.getInstance().putPositionItem(posiRequestId, positionId, msg);
				}			
				
		}
		
		//******************
		//通知相关组件
		//******************	
		if(isBrowser){
			NotificationHelper.getInstance().notifyNewMessage();	
		}
    	BroadcastSender.getInstance().sendMessagesChanged();
	}

	private static void handleInvite(ImsMessage msg) {
		// A zero group id or an already cached message returns before any notification.
		if (msg.getParsedId() == 0 || MessageCache.getInstance().contains(msg))
			return;

		MessageCache.getInstance().add(msg);

		//******************
		//通知相关组件
		//******************	
		NotificationHelper.getInstance().notifyNewMessage();

		// The role (approval type) and the answer (approval result) stand in retryCount and
		// sendState, the approvalType and approvalResult columns of a stored record.
		// Role 1 produces the "invites you to join" text; any other role produces the "applied to
		// join" text.
		if (msg.getRetryCount() == 1) {
			msg.setSummary(String.format(
					"你的好友\"%s(%s)\" 邀请您加入群 \"%s(%s)\"",
					ContactManager.getInstance()
							.getContactName(msg.getOwnerId()), msg
							.getOwnerId(), ContactManager.getInstance()
							.getGroupName(msg.getParsedId()), msg.getParsedId()));
		} else {
			msg.setSummary(String.format(
					"你的好友\"%s(%s)\" 申请加入群 \"%s(%s)\"",
					ContactManager.getInstance()
							.getContactName(msg.getOwnerId()), msg
							.getOwnerId(), ContactManager.getInstance()
							.getGroupName(msg.getParsedId()), msg.getParsedId()));
		}

		// Saved after the summary is set, so the record holds the formatted text.
		TransferInfo info = MessageConverter.toRecord(msg);
		ChatManager.getInstance().getDataHelper().insert(info);
		ConversationManager.getInstance().putNoticeItem(msg);

	}

	private static void handleJoinRequest(ImsMessage msg) {
		if (MessageCache.getInstance().contains(msg))
			return;

		// retryCount picks the friend or administrator wording and sendState 1 picks agreement,
		// giving four texts; e.g. retryCount 2 with sendState 1 gives the approval text.
		if (msg.getRetryCount() == 1) {
			if (msg.getSendState() == 1) {
				msg.setSummary(String.format(
						"你的好友\"%s(%s)\"已同意加入群\"%s(%s)\"",
						ContactManager.getInstance().getContactName(
								msg.getOwnerId()), msg.getOwnerId(),
						ContactManager.getInstance().getGroupName(
								msg.getParsedId()), msg.getParsedId()));
			} else {
				msg.setSummary(String.format(
						"你的好友\"%s(%s)\"已拒绝加入群\"%s(%s)\"",
						ContactManager.getInstance().getContactName(
								msg.getOwnerId()), msg.getOwnerId(),
						ContactManager.getInstance().getGroupName(
								msg.getParsedId()), msg.getParsedId()));
			}
		} else {
			if (msg.getSendState() == 1) {
				msg.setSummary(String.format(
						"\"%s(%s)\"管理人员\"%s(%s)\"已通过你加群的请求",
						ContactManager.getInstance().getGroupName(
								msg.getParsedId()), msg.getParsedId(),
						ContactManager.getInstance().getContactName(
								msg.getOwnerId()), msg.getOwnerId()));
				// Only the administrator-approved case marks the group as approved.
				RequestStateManager.getInstance().markGroupApproved(msg.getParsedId());
			} else {
				msg.setSummary(String.format(
						"\"%s(%s)\"管理人员\"%s(%s)\"已拒绝了你加群的请求",
						ContactManager.getInstance().getGroupName(
								msg.getParsedId()), msg.getParsedId(),
						ContactManager.getInstance().getContactName(
								msg.getOwnerId()), msg.getOwnerId()));
			}
		}

		MessageCache.getInstance().add(msg);

		//******************
		//通知相关组件
		//******************	
		NotificationHelper.getInstance().notifyNewMessage();
			
		
		TransferInfo info = MessageConverter.toRecord(msg);
		ChatManager.getInstance().getDataHelper().insert(info);
		ConversationManager.getInstance().putNoticeItem(msg);

	}

	public static void handleContactMessage(ImsMessage msg, boolean isBrowser) {
		
		// A message whose session is not the active one is dropped: no item, cache entry or
		// broadcast.
		if(ActivityTracker.getInstance().isActiveSession(msg.getSessionId(),msg.getSessionKey())){
				ConversationManager.getInstance().putItemFromChat(msg);				
				MessageCache.getInstance().add(msg);
				
				if(isBrowser)
					NotificationHelper.getInstance().notifyNewMessage();	
				
				BroadcastSender.getInstance().sendMessagesChanged();
	    		
		}

				
	}	
}
