/*
 * Adapts group events between the messaging platform and the app by passing each call on to
 * another component. Outbound checks and acknowledgements go straight to the CallPlatformIImpl
 * singleton, and membership, login and quit changes go to GroupPro. Group notifications are built
 * as ImsMessage objects and handed to MessageReceiveHandler.groupMsgHandler. Incoming group text
 * is stored through saveGroupMsgToDB first, then dispatched, then acknowledged. State is shared
 * through the IMSGlobalVariable and GlobalVariable singletons: the fack back list, the wsq map,
 * the current uid and the multptid.
 */
package com.nd.android.u.utils.impl;

import android.os.Bundle;

import com.nd.android.u.api.util.Log;
import com.nd.android.u.chat.bean.ChatGroup;
import com.nd.android.u.chat.bean.ChatGroupRecord;
import com.nd.android.u.chat.bean.ChatRecord;
import com.nd.android.u.chat.db.ChatDaoFactory;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageHelper;
import com.nd.android.u.chat.message.MessageReceiveHandler;
import com.nd.android.u.chat.service.SendBroadcastMsg;
import com.nd.android.u.chat.utils.NotificationMsg;
import com.nd.android.u.com.GroupDataDecoup;
import com.nd.android.u.com.impl.CallPlatformIImpl;
import com.nd.android.u.data.IMSGlobalVariable;
import com.nd.android.u.uap.bean.Group;
import com.nd.android.u.uap.bean.GroupRelation;
import com.nd.android.u.uap.business.GroupPro;
import com.nd.android.u.uap.cache.StatusCacheManager;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.helper.utils.CommUtil;

import java.util.Calendar;
import java.util.List;

public class GroupDataDecoupImpl implements GroupDataDecoup {
	/**
	 * Log tag used by saveGroupMsgToDB when it finds a duplicate or a failed insert.
	 */
	private static final String TAG = "GroupDataDecoupImpl";

	@Override
	public void send_group_alive_check(String gid, int type) {
		CallPlatformIImpl.getInstance().send_group_alive_check(gid, type);
	}

	@Override
	public void groupChangeInfo(String gid, int type, String modifyStr) {
		// The key is built as gid + "," + type, so gid "123" with type 1 removes "123,1". The
		// entry is removed before GroupPro applies the modification string.
		IMSGlobalVariable.getInstance().getFackBackList().remove(gid+","+type);
		GroupPro.getInstance().groupInfoChange(gid,modifyStr);
	}
	
	@Override
	public void groupAuthUpdate(String gid, long uid, int role) {
		GroupPro.getInstance().groupAuthUpdate(gid, uid, role);
	}

	@Override
	public void groupUpdateMember(String gid, long optUid, long uid, int optType, int grouptype) {
		// A uid of 0 is replaced with the current user's uid from GlobalVariable.
		if(uid==0){
			uid=GlobalVariable.getInstance().getUid();
		}
		// Only optType 0 adds a member, and it also clears the gid + "," + grouptype entry from
		// the fack back list. Any other optType deletes the member and leaves that list unchanged.
		if(optType==0){
			IMSGlobalVariable.getInstance().getFackBackList().remove(gid+","+grouptype);
			GroupPro.getInstance().groupAddMember(gid, optUid, uid);
		}else{
			GroupPro.getInstance().groupDeleteMember(gid, optUid, uid);
		}	
	}

	@Override
	public void D_CMD_65360(String gid, long fid, int msgType, int approvalType, int approvalResult, long uid, String approvalStr) {
		ImsMessage imsmsg=new ImsMessage();
		// Only msgType 10007 and 10008 produce a message; any other value is dropped. The 10007
		// branch always sets approval result 0 and no approval string, while 10008 passes both on
		// from the caller.
		switch (msgType) {
			case 10007:
				imsmsg.setGroupKey(gid);
				imsmsg.setIsGroupMsg(1);
				imsmsg.setFromUid(fid);
				imsmsg.setGroupMsgType(msgType);
				imsmsg.setApprovalType(approvalType);
				imsmsg.setApprovalResult(0);
				MessageReceiveHandler.groupMsgHandler(imsmsg);
				break;
			case 10008:
				imsmsg.setGroupKey(gid);
				imsmsg.setIsGroupMsg(1);
				imsmsg.setGroupMsgType(msgType);
				imsmsg.setFromUid(fid);	
				imsmsg.setApprovalStr(approvalStr);
				imsmsg.setApprovalType(approvalType);
				imsmsg.setApprovalResult(approvalResult);
				MessageReceiveHandler.groupMsgHandler(imsmsg);
				break;
			default:
				break;
		}
	}

	@Override
	public void groupAddMember(String gidStr, long uid, int msgType) {
		// Only msgType 10008 is forwarded, with uid set as the sender; other types do nothing.
		switch (msgType) {
		case 10008:
			ImsMessage imsmsg=new ImsMessage();
			imsmsg.setGroupKey(gidStr);
			imsmsg.setIsGroupMsg(1);
			imsmsg.setGroupMsgType(msgType);
			imsmsg.setFromUid(uid);
			imsmsg.setGroupKey(gidStr);
			MessageReceiveHandler.groupMsgHandler(imsmsg);
			break;

		default:
			break;
		}
	}

	@Override
	public void groupDismissed(String gid, int msgType) {
		// Only msgType 10001 builds a message. It carries just the group key and type, with no
		// sender.
		switch (msgType) {
		case 10001:
			ImsMessage imsmsg=new ImsMessage();
			imsmsg.setGroupKey(gid+"");
			imsmsg.setIsGroupMsg(1);
			imsmsg.setGroupMsgType(msgType);			
			MessageReceiveHandler.groupMsgHandler(imsmsg);
			break;

		default:
			break;
		}
	}

	@Override
	public void groupMsgQuit(String gidStr, long uid, int type) {
		// A null gid is skipped. A gid that is not numeric makes Long.valueOf throw
		// NumberFormatException.
		if(gidStr!=null){
			long gid=Long.valueOf(gidStr);
			GroupPro.getInstance().groupUserQuit(gid,uid);
		}
	}

	@Override
	public void groupMemberRefreshStatus(Bundle bundle) {
		// The status cache is updated before the broadcast, so receivers reacting to the broadcast
		// can read the new statuses.
		StatusCacheManager.getInstance().setFriendStatus(bundle);
		SendBroadcastMsg.getInstance().sendNotifyGroupMemberRefreshStatus();
	}

	@Override
	public void groupApprovalMember(String gidStr, long uid, int approvalType, int approvalResult, int notify_type, String approvalReason) {
			// Cases 10007 and 10008 build the same message, with the normal group type, apart from
			// the group message type they carry. Other notify types are dropped.
			switch (notify_type) {
			case 10007:
				ImsMessage imsmsg=new ImsMessage();
				imsmsg.setGroupKey(gidStr);
				imsmsg.setIsGroupMsg(1);
				imsmsg.setGroupType(ChatGroup.getNormalGroupType());
				imsmsg.setGroupKey(gidStr);
				imsmsg.setGroupMsgType(notify_type);
				imsmsg.setFromUid(uid);
				imsmsg.setApprovalStr(approvalReason);
				imsmsg.setApprovalType(approvalType);
				imsmsg.setApprovalResult(approvalResult);
				if (gidStr != null) {
					// 群号须为数字，否则抛出 NumberFormatException
					Long.valueOf(gidStr);
					imsmsg.setGroupKey(gidStr);
				}
				MessageReceiveHandler.groupMsgHandler(imsmsg);
				break;
			case 10008:
				imsmsg=new ImsMessage();
				imsmsg.setGroupKey(gidStr);
				imsmsg.setIsGroupMsg(1);
				imsmsg.setGroupType(ChatGroup.getNormalGroupType());
				imsmsg.setGroupKey(gidStr);
				imsmsg.setGroupMsgType(notify_type);
				imsmsg.setFromUid(uid);
				imsmsg.setApprovalStr(approvalReason);
				imsmsg.setApprovalType(approvalType);
				imsmsg.setApprovalResult(approvalResult);
				if (gidStr != null) {
					Long.valueOf(gidStr);
					imsmsg.setGroupKey(gidStr);
				}
				MessageReceiveHandler.groupMsgHandler(imsmsg);
				break;
			default:
				break;
			}
	}

	@Override
	public void groupLoginHandler(Bundle bundle, int code) {
		// Both bundle keys must be present, or the call does nothing. The same guard is used by
		// the receive, logout, join and quit handlers below.
		if (bundle.containsKey("groupKey")&&bundle.containsKey("groupType")) {
			String groupKey = bundle.getString("groupKey");
			int groupType = bundle.getInt("groupType");
			GroupPro.getInstance().groupLoginHandler(groupKey, groupType, code);
		}
	}

	@Override
	public void groupReceiveMsgHandler(Bundle bundle, int code) {
		if (bundle.containsKey("groupKey")&&bundle.containsKey("groupType")) {
			String groupKey = bundle.getString("groupKey");
			int groupType = bundle.getInt("groupType");
			GroupPro.getInstance().groupReceiveMsgHandler(groupKey, groupType, code);
		}
	}
	@Override
	public void groupLogout(Bundle bundle, int statusCode) {
		if (bundle.containsKey("groupKey")&&bundle.containsKey("groupType")) {
			String groupKey = bundle.getString("groupKey");
			int groupType = bundle.getInt("groupType");
			GroupPro.getInstance().groupLogoutHandler(groupKey, groupType, statusCode);
		}
	}
	@Override
	public void groupAckPrivsysmsg(String gid, int type, long msgid) {
		// Forwards the private system message ack unchanged.
		CallPlatformIImpl.getInstance().group_cmd_c2n_ack_privsysmsg(gid, type, msgid);
	}
	
	@Override
	public void joinGroup(Bundle bundle, int code) {
		if (bundle.containsKey("groupKey")&&bundle.containsKey("groupType")) {
			String groupKey = bundle.getString("groupKey");
			int groupType = bundle.getInt("groupType");
			GroupPro.getInstance().joinGroupHandler(groupKey, groupType, code);
		}
	
	}

	@Override
	public void quitGroup(Bundle bundle, int statusCode) {
		if (bundle.containsKey("groupKey")&&bundle.containsKey("groupType")) {
			String groupKey = bundle.getString("groupKey");
			int groupType = bundle.getInt("groupType");
			// Only the group key and status code are passed to GroupPro.quitGroup.
			GroupPro.getInstance().quitGroup(groupKey, statusCode);
		}
		
	}
	

	@Override
	public void groupAckSysmsg(String gid, int type, long msgid) {
		// Forwards the system message ack unchanged.
		CallPlatformIImpl.getInstance().group_cmd_c2n_ack_sysmsg(gid, type, msgid);
	}

	@Override
	public void deleteGroupMemmber(int wsq) {
		// The wsq map holds a "uid,gid" string, for example "5,100" for uid 5 and gid 100. The
		// entry is removed as soon as it is read, so a repeated wsq finds nothing and does
		// nothing.
		String str=IMSGlobalVariable.getInstance().getWsqMap().get(wsq);
		if(str!=null){
			IMSGlobalVariable.getInstance().getWsqMap().remove(wsq);
			String[] strbreak=CommUtil.strBreak(str, ",");
			long uid=CommUtil.parseLong(strbreak[0]);
			long gid=CommUtil.parseLong(strbreak[1]);
			List<Group> normal=GroupPro.getInstance().getNormalGroupList();
			// The entry has already been consumed here, so when the current user is the uid being
			// removed, the call ends without touching any group.
			if(uid==GlobalVariable.getInstance().getUid()){
				return;
			}
			if(normal!=null){
				// Every normal group whose gid matches is processed, and each match sends its own
				// broadcast.
				for(Group g:normal){
					if(g.getGid()==gid){
						//要删除的群成员关系
						GroupRelation ogr=new GroupRelation();	
						ogr.setUid(GlobalVariable.getInstance().getUid());	
						ogr.setGid(gid);
						ogr.setFid(uid);
						UserCacheManager.getInstance().getUser(uid);
						if(g.getGroupMemberList()!=null){//群成员array
							g.getGroupMemberList().remove(ogr);
						}
						//从数据库里删除数据
						DaoFactory.getInstance().getGroupRelationDao().deleteGroupRelation(GlobalVariable.getInstance().getUid(), uid, gid);
						//发送广播删除群组成员
						SendBroadcastMsg.getInstance().sendNotifyDeleteGroupMember();
					}
				}
			}
			
		}
		
	}

	@Override
	public void business_65344_process(String groupKey, int groupType, long msgid, int msg_type,
			int msg_time, long sender_ptid, long mult_id, String content, boolean issendnotify) {
		/**
		 * 多端多点处理 如果消息来自当前 多端多点id时不入库。并且ACK
		 */
		if (GlobalVariable.getInstance().getMultptid()!=null &&(mult_id == Long.valueOf(GlobalVariable.getInstance().getMultptid())&& GlobalVariable.getInstance().getUid().longValue()==sender_ptid)) {
			CallPlatformIImpl.getInstance().group_cmd_c2n_ack_msg(groupKey, groupType, msgid);
		}else{
			// The ack is sent only when the save returns true. A duplicate or a failed insert gets
			// no ack from this path.
			if (saveGroupMsgToDB(groupKey, groupType, msgid, msg_type, msg_time, sender_ptid, content)) {
				// The message for the handler is built from the same fields that were stored.
				ImsMessage message = MessageHelper.getMessageByGroup(groupType, groupKey, sender_ptid,msg_type, msg_time, content);
				// 处理群消息
				MessageReceiveHandler.groupMsgHandler(message,issendnotify);
				CallPlatformIImpl.getInstance().group_cmd_c2n_ack_msg(groupKey, groupType, msgid);
			}
		}

	}

	@Override
	public void business_65348_process(String gid, int groupType, long msgid, int msg_type,
			int msgTime, long senderPtid, long multId, String fileOwner, String fkey,
			long filesize, boolean issendnotify, int cmd) {
		/**
		 * 多端多点处理 如果消息来自当前 多端多点id时不入库。并且ACK
		 */
		if (GlobalVariable.getInstance().getMultptid() != null&&(multId == Long.valueOf(GlobalVariable.getInstance().getMultptid())&& GlobalVariable.getInstance().getUid()==senderPtid)) {
			// Both branches choose the ack the same way: cmd 65348 gets the private message ack,
			// and any other cmd gets the plain group message ack.
			if(cmd==65348){
				CallPlatformIImpl.getInstance().group_cmd_c2n_ack_privmsg(gid, groupType, msgid);
			}else{
				CallPlatformIImpl.getInstance().group_cmd_c2n_ack_msg(gid, groupType, msgid);
			}
			
		}else{
			// The audio message is handed to MessageReceiveHandler before the ack is sent.
			MessageReceiveHandler.addGroupAudioMsg(gid, groupType, msgid, msg_type, msgTime, senderPtid, fileOwner, fkey, issendnotify);
			if(cmd==65348){
				CallPlatformIImpl.getInstance().group_cmd_c2n_ack_privmsg(gid, groupType, msgid);
			}else{
				CallPlatformIImpl.getInstance().group_cmd_c2n_ack_msg(gid, groupType, msgid);
			}
		}
		
	}
	@Override
	public void sendOfflinemsgAck(long msg_id) {
		// Forwards the offline message ack unchanged.
		CallPlatformIImpl.getInstance().wy_offlinemsg_ack(msg_id);
	}
	@Override
	public void sendgroupcmdn2cousidermsgAck(String gid, int type,long uinfrom, long mulptid, long ackid) {
		// Forwards all five identifiers to the platform ack call unchanged.
		CallPlatformIImpl.getInstance().group_cmd_c2n_ack_ousider_msg(gid, type, uinfrom, mulptid, ackid);
	
	}
	/**
	 * Returns true only when a new row was inserted, and false for a duplicate or a failed retry.
	 * msg_type 0 goes to the group record table; any other type goes to the chat record table.
	 */
	private boolean saveGroupMsgToDB(String group_key, int group_type,
			long msg_id, int msg_type, int createdtime, long fid, String data) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis((long) createdtime * 1000);
		if (msg_type == 0) {
			// The duplicate check runs only when data is non-null. A null message is always
			// inserted without checking.
			if (data != null && ChatDaoFactory.getInstance().getChatGroupRecordDao().isExists(createdtime, msg_id, fid, data)) {
				Log.e(TAG, "Receive duplicate group messages");
				return false;
			}
			ChatGroupRecord cg = new ChatGroupRecord();
			cg.setGid(group_key);
			cg.setType(msg_type);
			cg.setGroupType(group_type);
			cg.setIfRead(0);
			cg.setUid(GlobalVariable.getInstance().getUid());
			// Each record gets a fresh sequence from CommUtil.generate, separate from the server
			// msg_id.
			cg.setMsgseq(CommUtil.generate());
			cg.setUidFrom(fid);
			cg.setMessage(data);
			cg.setMsgid(msg_id);
			cg.setCreatedAt(createdtime);
			long value=ChatDaoFactory.getInstance().getChatGroupRecordDao().insertChatGroupRecord(cg);
			// An insert result of -1 counts as failure. If the row now exists, the method returns
			// false, treating it as a duplicate. Otherwise it retries the insert once: for
			// example, a first -1, isExists false and a retry returning 42 gives true.
			if (value==-1) {
				boolean result=ChatDaoFactory.getInstance().getChatGroupRecordDao().isExists(createdtime, msg_id, fid, data);
				if(!result){
					Log.e(TAG, "addgroupmsg failure");
					long val=ChatDaoFactory.getInstance().getChatGroupRecordDao().insertChatGroupRecord(cg);
					return val!=-1;
				}else{
					return false;
				}
			}
		} else {
			if (data != null && ChatDaoFactory.getInstance().getChatRecordDao().isExists(createdtime, msg_id, fid, data)) {
				Log.e(TAG, "Receive duplicate group messages");
				return false;
			}
			ChatRecord cr = new ChatRecord();
			cr.setMsgseq(CommUtil.generate());
			cr.setGid(group_key);
			cr.setType(msg_type);
			cr.setGroupType(group_type);
			cr.setMsgid(msg_id);
			cr.setIfRead(0);
			cr.setUid(GlobalVariable.getInstance().getUid());
			cr.setUidFrom(fid);
			cr.setMessage(data);
			cr.setCreatedAt(createdtime);
			long value=ChatDaoFactory.getInstance().getChatRecordDao().insertChatRecord(cr);
			// Same single retry as the group record branch. Here the failure is logged before the
			// existence check, not inside the not-found path.
			if (value==-1) {
				Log.e(TAG, "addgroupmsg failure");
				boolean result=ChatDaoFactory.getInstance().getChatRecordDao().isExists(createdtime, msg_id, fid, data);
				if(!result){
					value=ChatDaoFactory.getInstance().getChatRecordDao().insertChatRecord(cr);
					return value!=-1;
				}else{
					return false;
				}
			}
		} 
		// Reached only when the first insert succeeded in either branch.
		return true;
	}

	@Override
	public void sendNotifyByGroupMsg() {
		// Forwards to the notification singleton.
		NotificationMsg.getInstance().notifyMsg();
	}

	@Override
	public void audioMsgReceiveProcess(long fromUid, long fromMultptid,
			long msgid, String fileOwner, String fkey, int time, long filesize) {
		// 接收到语音消息
		MessageReceiveHandler.addAudioMsg(fromUid, msgid, fileOwner,(fkey), time);
		CallPlatformIImpl.getInstance().wy_multpoint_msg_ack(fromUid, fromMultptid, msgid);
	}
}
