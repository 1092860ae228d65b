/*
 * Converts chat messages between the in-memory ImsMessage form and the stored ChatRecord and
 * ChatGroupRecord forms, and pages stored history into DetailEntity lists for display. Single and
 * group chats take parallel paths: getMessage and getMessageByGroup build messages,
 * messageTOChat*Record turn messages into records, and convertMessage and convertGroupMessage turn
 * records back into messages. The list methods and page queries run those per-record conversions
 * in a loop. ChatConfiguration.mUid is read throughout as the current user: it fills a -1 sender
 * or receiver, owns every record built here, and decides who said a paged message.
 */
package com.nd.android.u.chat.message;

import com.nd.android.u.chat.ChatConfiguration;
import com.nd.android.u.chat.audio.AudioFileNotFoundException;
import com.nd.android.u.chat.bean.ChatGroupRecord;
import com.nd.android.u.chat.bean.ChatRecord;
import com.nd.android.u.chat.db.ChatDaoFactory;
import com.nd.android.u.helper.JSONObjecthelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageHelper {
	private static final String TAG = "MessageHelper";	
	/**
	 *	根据提供的信息封装成ImsMessage对象
	 * @param msg_type 消息类型
	 * @param sender_uid 发送者的uid，为-1时使用当前用户
	 * @param receiver_uid 接收者的uid，为-1时使用当前用户
	 * @param send_time 发送时间
	 * @param mulptid 图片的ID
	 * @param ackid 确认ID
	 * @param msg_content 发送的内容
	 * @return 返回ImsMessage对象
	 */
	public static ImsMessage getMessage(int msg_type, long sender_uid,
			long receiver_uid, int send_time, long mulptid, long ackid, String msg_content) {
		ImsMessage message = new ImsMessage();
		message.setType(msg_type);
		// A uid of -1 is replaced by the current user, so getMessage(type, -1, 42, ...) yields
		// fromUid = mUid and toUid = 42.
		if (sender_uid != -1) {
			message.setFromUid(sender_uid);
		} else {
			message.setFromUid(ChatConfiguration.mUid);
		}
		if (receiver_uid != -1) {
			message.setToUid(receiver_uid);
		} else {
			message.setToUid(ChatConfiguration.mUid);
		}
		// The value 0 marks a one-to-one message; getMessageByGroup sets 1 instead.
		message.setIsGroupMsg(0);
		message.setTime(send_time);
		message.setMulptid(mulptid);
		message.setAckid(ackid);
		message.setData(msg_content);
		// 类型100为透明传输消息，内容为JSON
		if(msg_type == 100) {
			setImsMessageByJson(message);
		}
		return message;
	}
	/**
	 * 设置透明传输协议相关信息
	 * @param message
	 */
	private static void setImsMessageByJson(ImsMessage message) {
		// If analyMessageByJSON returns null, the app fields stay unset and the raw data is still
		// kept.
		org.json.JSONObject json = AnalyMessageHelper.analyMessageByJSON(message.getData());
		if(json != null){
			message.setAppid(JSONObjecthelper.getInt(json, "appid"));
			message.setCode(JSONObjecthelper.getString(json, "permcode"));
			message.setBussid(JSONObjecthelper.getInt(json, "bussid"));
			message.setText(JSONObjecthelper.getString(json, "msgbody"));
		}
	}
	
	
	/**
	 * 群组消息构造ImsMessage
	 * @param type
	 * @param gidStr
	 * @param fromid
	 * @param groupMsgType
	 * @param msgTime
	 * @param msgData
	 * @return
	 */
	public static ImsMessage getMessageByGroup(int type,String gidStr, long fromid, int groupMsgType, int msgTime, String msgData){
		// The type argument goes to groupType, not to the message type. toUid, ackid and mulptid
		// are left at ImsMessage defaults.
		ImsMessage message = new ImsMessage();
		message.setGroupKey(gidStr);
		message.setGroupMsgType(groupMsgType);
		message.setFromUid(fromid);
		message.setGroupType(type);
		message.setTime(msgTime);
		message.setData(msgData);
		message.setIsGroupMsg(1);
		return message;
	}
	
	/**
	 *	根据ImsMessage对象转换为ChatRecord对象 
	 * @param message 
	 * @return 返回ChatRecord对象
	 */
	public static ChatRecord messageTOChatRecord(ImsMessage message) {
		// A null message gives a null record.
		ChatRecord cr = null;
		if (message == null) {
			cr = null;
		} else {
			cr = new ChatRecord();
			cr.setUid(ChatConfiguration.mUid);
			cr.setUidFrom(message.getFromUid());
			cr.setUidTo(message.getToUid());
			cr.setIfRead(message.getIsRead());

			cr.setMessage(message.getData());
			
			// A message with a non-zero gid stores its group message type as the record type;
			// otherwise the plain type is stored.
			if(message.getGid()!=0)
				cr.setType(message.getGroupMsgType());
			else
				cr.setType(message.getType());
			
			cr.setCreatedAt(message.getTime());
			cr.setApprovalResult(message.getApprovalResult());
			cr.setApprovalStr(message.getApprovalStr());
			cr.setApprovalType(message.getApprovalType());
			// The gid is stored as a decimal string, so a single chat stores "0", which
			// convertMessage reads back as not a group.
			cr.setGid(message.getGid()+"");
			cr.setGroupType(message.getGroupType());
			cr.setMsgid(message.getMsgid());
			// The generated id is stored as msgseq; convertMessage copies it back with
			// setGenerateId.
			cr.setMsgseq(message.getGenerateId());
			cr.setExtraflag(message.getExtraflag());
			cr.setId(message.getId());
		}
		return cr;		
	}
	
	/**
	 * 根据ImsMessage对象转换为ChatGroupRecord对象 
	 * @param message 
	 * @return 返回ChatGroupRecord对象
	 */
	public static ChatGroupRecord messageTOChatGroupRecord(ImsMessage message) {
		ChatGroupRecord cgr = null;
		if (message == null) {
			cgr = null;
		} else {
			cgr = new ChatGroupRecord();
			// Unlike messageTOChatRecord, the group record gets no uidTo and no approval fields.
			cgr.setUid(ChatConfiguration.mUid);
			cgr.setUidFrom(message.getFromUid());
			cgr.setIfRead(message.getIsRead());
			cgr.setMessage(message.getData());
			
			if(message.getGid()!=0)
				cgr.setType(message.getGroupMsgType());
			else
				cgr.setType(message.getType());
			
			cgr.setCreatedAt(message.getTime());
			cgr.setGid(message.getGid()+"");
			cgr.setGroupType(message.getGroupType());
			cgr.setMsgid(message.getMsgid());
			cgr.setMsgseq(message.getGenerateId());
			cgr.setExtraflag(message.getExtraflag());
			cgr.setId(message.getId());
		}
		return cgr;		
	}
	
	/**
	 *	根据ChatRecord对象转换为ImsMessage对象 
	 * @param chatRecord 
	 * @return 返回ImsMessage对象
	 */
	public static ImsMessage convertMessage(ChatRecord chatRecord) {

		ImsMessage message = null;
		if (chatRecord == null) {
			message = null;
		} else {
			message = new ImsMessage();
			message.setFromUid(chatRecord.getUidFrom());
			message.setToUid(chatRecord.getUidTo());
			message.setTime(chatRecord.getCreatedAt());	
			message.setData(chatRecord.getMessage());
			message.setIsRead(chatRecord.getIfRead());
			
			message.setGroupType(chatRecord.getGroupType());
			// The record counts as a group message only when gid is non-null, non-empty and not
			// "0". In that case the stored type goes to groupMsgType, and the plain type is left
			// unset.
			if (chatRecord.getGid() != null && !"".equals(chatRecord.getGid()) && !"0".equals(chatRecord.getGid())) {
				message.setGroupMsgType(chatRecord.getType());
				message.setIsGroupMsg(1);
			} else {
				message.setType(chatRecord.getType());
			}
			// groupKey is copied in both branches, so a single chat keeps its "0" or empty gid
			// here.
			message.setGroupKey(chatRecord.getGid());
			
			message.setApprovalResult(chatRecord.getApprovalResult());
			message.setApprovalStr(chatRecord.getApprovalStr());
			message.setApprovalType(chatRecord.getApprovalType());
			
			message.setGenerateId(chatRecord.getMsgseq());
			message.setExtraflag(chatRecord.getExtraflag());
			message.setMsgid(chatRecord.getMsgid());
			
			// 语音消息：读取时长
			if(message.getType()==20480){
				try {
					message.getDuration();
				} catch (AudioFileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return message;
	}
	
		
	/**
	 * Same as convertMessage, then the data is parsed as JSON whatever the type. getMessage does
	 * this only for type 100. A null record still gives null.
	 */
	public static ImsMessage convertMessageByApp(ChatRecord chatRecord){
		
		ImsMessage message = MessageHelper.convertMessage(chatRecord);
		if (message == null) {
			message = null;
		} else {
			org.json.JSONObject json = null;

			json = AnalyMessageHelper.analyMessageByJSON(message.getData());
			if(json != null){
				message.setAppid(JSONObjecthelper.getInt(json, "appid"));
				message.setCode(JSONObjecthelper.getString(json, "permcode"));
				message.setBussid(JSONObjecthelper.getInt(json, "bussid"));
				message.setText(JSONObjecthelper.getString(json, "msgbody"));
			}
		}
		
		return message;
	}
	
	/**
	 * 根据ChatGroupRecord对象转换为ImsMessage对象 
	 * @param chatGroupRecord 
	 * @return 返回ImsMessage对象
	 */
	public static ImsMessage convertGroupMessage(ChatGroupRecord chatGroupRecord) {

		ImsMessage message = null;
		if (chatGroupRecord == null) {
			message = null;
		} else {
			message = new ImsMessage();
			// The record type goes to type, not to groupMsgType, and the message is marked as a
			// group message. toUid and isRead are not copied.
			message.setGroupKey(chatGroupRecord.getGid());
			message.setType(chatGroupRecord.getType());
			message.setFromUid(chatGroupRecord.getUidFrom());
			message.setTime(chatGroupRecord.getCreatedAt());
			message.setIsGroupMsg(1);
			message.setData(chatGroupRecord.getMessage());
			message.setGenerateId(chatGroupRecord.getMsgseq());
			message.setExtraflag(chatGroupRecord.getExtraflag());
			message.setMsgid(chatGroupRecord.getMsgid());
		}
		return message;
	}
	
	/**
	 *	根据ChatRecord列表转换为倒序的ImsMessage列表 
	 * @param chatRecordList 
	 * @return 返回ImsMessage列表
	 */
	public static List<ImsMessage> convertMessageInverted(List<ChatRecord> chatRecordList) {
		// Each message is inserted at index 0, which reverses the order: records [a, b, c] give
		// messages [c, b, a]. A null list gives null, and a null element gives a null entry.
		List<ImsMessage> list = null;
		if (chatRecordList == null) {
			list = null;
		} else {
			list = new ArrayList<ImsMessage>();
			for (ChatRecord cr : chatRecordList) {
				ImsMessage msg = MessageHelper.convertMessage(cr);
				list.add(0,msg);
			}
		}
		return list;
	}
	
	/**
	 *	根据ChatRecord对象转换为List 
	 * @param chatRecordList 
	 * @return 返回ImsMessage对象
	 */
	public static List<ImsMessage> convertMessage(List<ChatRecord> chatRecordList) {
		// Keeps the input order; a null list gives null.
		List<ImsMessage> list = null;
		if (chatRecordList == null) {
			list = null;
		} else {
			list = new ArrayList<ImsMessage>();
			for (ChatRecord cr : chatRecordList) {
				ImsMessage msg = MessageHelper.convertMessage(cr);
				list.add(msg);
			}
		}
		return list;
	}
	
	/**
	 * Reverses the order like convertMessageInverted, but each record also gets the JSON app
	 * fields from convertMessageByApp.
	 */
	public static List<ImsMessage> convertMessageByAppRecord(List<ChatRecord> chatRecordList){
		List<ImsMessage> list = null;
		if (chatRecordList == null) {
			list = null;
		} else {
			list = new ArrayList<ImsMessage>();
			for (ChatRecord cr : chatRecordList) {
				ImsMessage msg = MessageHelper.convertMessageByApp(cr);
				list.add(0,msg);
			}
		}
		return list;
	}
	
	/**
	 * 根据ChatGroupRecord对象转换为List  
	 * @param chatGroupRecordList 
	 * @return 返回ImsMessage对象
	 */
	public static List<ImsMessage> convertGroupMessage(List<ChatGroupRecord> chatGroupRecordList) {
		// Keeps the input order; a null list gives null.
		List<ImsMessage> list = null;
		if (chatGroupRecordList == null) {
			list = null;
		} else {
			list = new ArrayList<ImsMessage>();
			for (ChatGroupRecord cr : chatGroupRecordList) {
				ImsMessage msg = MessageHelper.convertGroupMessage(cr);
				list.add(msg);
			}
		}
		return list;
	}
	
	/**
	 * 拼装Image消息
	 * @param imageList
	 * @return
	 */
	public static String packImageMessage(List<ImageMessage> imageList){
		// The result wraps one "*type:position:url" entry per image between "??&<img>" and
		// "<img>&". Two images give "??&<img>*1:0:u1*1:5:u2<img>&", and an empty list gives
		// "??&<img><img>&". A null list throws NullPointerException at the loop.
		StringBuffer strbuf = new StringBuffer();
	    strbuf.append("??&<img>");
	    for (ImageMessage imgMsg: imageList) {
		    strbuf.append("*"+imgMsg.getType()+":"+imgMsg.getPosition()+":"+imgMsg.getImgurl());
	    }
	     strbuf.append("<img>&");
	     return strbuf.toString();
	}
	
	/**
	 * 分页查询信息
	 * @param start
	 * @param pageSize
	 * @param fid
	 * @return
	 */
	public static List<DetailEntity> findMessageByPage(int start, int pageSize, long fid) {
		// Loads the stored conversation between the current user and fid, starting at start and
		// returning up to pageSize records.
		List<ChatRecord> chatHistoryList = ChatDaoFactory.getInstance().getChatRecordDao().findFriendMsg(ChatConfiguration.mUid, fid, start, pageSize);
		List<ImsMessage> msgList = MessageHelper.convertMessage(chatHistoryList);
		List<DetailEntity> list = new ArrayList<DetailEntity>();
		for (ImsMessage msg : msgList) {
			// analyMessage is called on each message before it is wrapped for display.
			msg.analyMessage();
			DetailEntity detailEntity = new DetailEntity();
			detailEntity.setMsg(msg);
			// whoSay is 1 for messages the current user sent and 0 for all others.
			if (msg.getFromUid() == ChatConfiguration.mUid) {
				detailEntity.setWhoSay(1);
			} else {
				detailEntity.setWhoSay(0);
			}
			detailEntity.setGenerateId(msg.getGenerateId());
			// 标志32768表示发送失败
			if (msg.getExtraflag() == 32768) {
				detailEntity.setMsgState(false);
			} else {
				detailEntity.setMsgState(true);
			}
			// Inserting at index 0 reverses the order returned by the DAO.
			list.add(0,detailEntity);
		}
		return list;
	}
	
	/**
	 * 分页查询群聊-根据页码
	 * @return
	 */
	public static List<DetailEntity> findGroupMessageByPageNo(int start, int pageSize, long gid) {
		String groupKey = gid + ""; 
		List<ChatGroupRecord> chatHistoryList = ChatDaoFactory.getInstance().getChatGroupRecordDao().findGroupMsg(ChatConfiguration.mUid,groupKey,start,pageSize);
		ChatDaoFactory.getInstance().getChatGroupRecordDao().getPageNum(pageSize, groupKey, ChatConfiguration.mUid);
		// A null page from the DAO becomes an empty list, so the caller gets an empty result
		// rather than null.
		if (chatHistoryList == null){
			chatHistoryList = new ArrayList<ChatGroupRecord>();
		}
		List<ImsMessage> msgList = MessageHelper.convertGroupMessage(chatHistoryList);
		ArrayList<DetailEntity> list = new ArrayList<DetailEntity>();
		for (ImsMessage  msg: msgList) {
			// The same display mapping as findMessageByPage is applied to group messages.
			msg.analyMessage();
			DetailEntity detailEntity = new DetailEntity();
			detailEntity.setMsg(msg);
			if (msg.getFromUid() == ChatConfiguration.mUid) {
				detailEntity.setWhoSay(1);
			} else {
				detailEntity.setWhoSay(0);
			}
			detailEntity.setGenerateId(msg.getGenerateId());
			// 标志32768表示发送失败
			if (msg.getExtraflag() == 32768) {
				detailEntity.setMsgState(false);
			} else {
				detailEntity.setMsgState(true);
			}
			// Inserting at index 0 reverses the order returned by the DAO, as in
			// findMessageByPage.
			list.add(0,detailEntity);
		}
		return list;
	}
	
}
