/*
 * Singleton facade for group commands sent through CallPlatformIImpl: group login, logout and
 * message receiving, group messages, join approvals, group-info edits, role transfer, join, quit,
 * dismiss and group audio. GroupVariable holds the keys already logged in or receiving, so
 * repeated login or receive requests are skipped. groupsLogin and groupsLogout walk the user's
 * groups from ObtainDetailProxy, but only while online. The ImsMessage send path matches the
 * one-to-one sender: offline messages are queued behind a reconnect or flagged, online ones get a
 * wseq mapped to their generated id, and each one is saved as a ChatGroupRecord. A per-key counter
 * starts returning true once a key has been counted 51 times.
 */
package com.nd.android.u.chat.ims;

import com.nd.android.u.chat.ChatConfiguration;
import com.nd.android.u.chat.bean.ChatGroup;
import com.nd.android.u.chat.bean.ChatGroupRecord;
import com.nd.android.u.chat.data.ChatGlobalVariable;
import com.nd.android.u.chat.data.GroupVariable;
import com.nd.android.u.chat.data.proxy.ObtainDetailProxy;
import com.nd.android.u.chat.db.ChatDaoFactory;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.utils.CommUtil;
import com.nd.android.u.com.impl.CallPlatformIImpl;
import com.nd.android.u.data.IMSGlobalVariable;
import com.nd.android.u.ims.utils.impl.AssemblyIMSCmdImpl;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ImsSendGroupCommand {
	
	private static final String TAG = "ImsSendGroupCommand";

	/**
	 * Created eagerly; the private constructor leaves getInstance as the only access point.
	 */
	private static ImsSendGroupCommand instance = new ImsSendGroupCommand();
	
	public static ImsSendGroupCommand getInstance(){
		return instance;
	}
	
	private ImsSendGroupCommand(){
		
	}
	
	public void groupLogin(String gid,int type){
		// Skips the platform call when GroupVariable already holds the key; this method does not
		// add the key itself.
		if(!GroupVariable.contain(gid)){
			CallPlatformIImpl.getInstance().group_cmd_c2n_login(gid, type);
		}
	}
	
	/**
	 * 群组登出
	 * @param gid 群组的id
	 */
	public void groupLogout(String gid,int type){
		CallPlatformIImpl.getInstance().group_cmd_c2n_logout(gid, type);
		// Removing the key after logout lets a later groupLogin send the login again.
		GroupVariable.removeGroupKey(gid);
	}
	
	/**
	 * 开始接收某个群消息
	 * @param groupKey 群组id
	 * @param type 群组类型
	 */
	public void groupReceiveMsg(String groupKey,int type){
		// Starts receiving only for keys not yet marked as receiving; 20 is passed through
		// unchanged.
		if(!GroupVariable.containReceive(groupKey)){
			//接收群消息
			CallPlatformIImpl.getInstance().group_cmd_c2n_start_receiving_msgs(groupKey, type,20);
		}
	}
	
	public void groupsLogin(){
		if(IMSGlobalVariable.getInstance().isOnline()){
			ArrayList<ChatGroup> list = ObtainDetailProxy.getInstance().getUserGroups();
			if(list != null && list.size() != 0){
				String groupKey; 
				for(ChatGroup chatGroup: list){
					groupKey = chatGroup.getGroupKey();
					// Groups with a null key are skipped.
					if(groupKey != null){
						groupLogin(groupKey,chatGroup.getGroupType());
					}
				}
			}
		}
	}
	
	public void groupsLogout(){
		// Keys are cleared before the online check, so local state resets even when offline and no
		// logout commands are sent.
		GroupVariable.clearGroupKeys();
		if(IMSGlobalVariable.getInstance().isOnline()){
			ArrayList<ChatGroup> list = ObtainDetailProxy.getInstance().getUserGroups();
			if(list != null && list.size() != 0){
				String groupKey;
				for(ChatGroup chatGroup: list){
					groupKey = chatGroup.getGroupKey();
					groupLogout(groupKey,chatGroup.getGroupType());
				}
			}
		}
	}
	
	/**
	 * 群消息发送
	 * @param gid
	 * @param groupMsgType
	 * @param msgLevel
	 * @param msgData
	 */
	public void sendGroupMsg(long gid,int groupType,int groupMsgType,int msgLevel,String msgData){
		// The record is saved before the send, marked unread, with no msgseq or extraflag; the
		// message goes out without a wseq.
		ChatGroupRecord cgr = new ChatGroupRecord();
		cgr.setUid(ChatConfiguration.mUid);
		cgr.setGid(new StringBuilder(String.valueOf(gid)).toString());
		cgr.setGroupType(groupType);
		cgr.setMessage(msgData);
		cgr.setCreatedAt(System.currentTimeMillis());
		cgr.setUidFrom(ChatConfiguration.mUid);
		cgr.setIfRead(0);
		ChatDaoFactory.getInstance().getChatGroupRecordDao().insertChatGroupRecord(cgr);
		
		CallPlatformIImpl.getInstance().group_cmd_c2n_send_sysmsg(new StringBuilder(String.valueOf(gid)).toString(), groupType, groupMsgType, msgLevel, msgData);
	}
	
	/**
	 * 仅仅发送一条群消息,不保存记录
	 * @param gid
	 * @param groupType
	 * @param groupMsgType
	 * @param msgLevel
	 * @param msgData
	 */
	public void onlySendGroupMsg(String gid,int groupType,int groupMsgType,int msgLevel,String msgData){
		CallPlatformIImpl.getInstance().group_cmd_c2n_send_sysmsg(gid, groupType, groupMsgType, msgLevel, msgData);
	}

	/**
	 * 发送群消息
	 * @param gid
	 * @param groupMsgType
	 * @param msgLevel
	 * @param msgData
	 * @param generateId
	 */
	public void sendGroupMsg(long gid,int groupType,int groupMsgType,int msgLevel,String msgData,String generateId){
		// Stores nothing locally; it only maps the wseq to generateId before sending under that
		// same wseq.
		int wseq = AssemblyIMSCmdImpl.getInstance().getWseq();
		IMSGlobalVariable.getInstance().getWsqMap().put(wseq, generateId);
		CallPlatformIImpl.getInstance().group_cmd_c2n_send_sysmsg(new StringBuilder(String.valueOf(gid)).toString(), groupType, groupMsgType, msgLevel, msgData, wseq);
	}
	
	/**
	 * 群的消息
	 * @param gid
	 * @param groupType
	 * @param groupMsgType
	 * @param msgLevel
	 * @param msg
	 * @return
	 */
	public boolean sendGroupMsg(long gid,int groupType,int groupMsgType,int msgLevel,ImsMessage msg) {
		// Returns false only when offline with no network; otherwise the message is either queued
		// for the reconnect or sent.
		boolean sendFlag = true;
		if(!IMSGlobalVariable.getInstance().isOnline()){
			if(CommUtil.JudgeNetWorkStatus()){
				if(!IMSGlobalVariable.getInstance().isLoginingFlag()){
					ImsSendCommand.getInstance().sendDoReconnectLogin();//重连登录
				} else {
					IMSGlobalVariable.getInstance().setDealMsglist(true);
				}
				ChatGlobalVariable.getInstance().getOmsMsgList().add(msg);//把信息放入缓存
			} else {
				// The extraflag set here is copied into the stored group record below.
				msg.setExtraflag(32768);
				sendFlag = false;//离线代表发送失败
			}
		}else{
			int wseq = AssemblyIMSCmdImpl.getInstance().getWseq();
			IMSGlobalVariable.getInstance().getWsqMap().put(wseq, msg.getGenerateId());
			// 发送原始文本
			CallPlatformIImpl.getInstance().group_cmd_c2n_send_sysmsg(new StringBuilder(String.valueOf(gid)).toString(), groupType, groupMsgType, msgLevel, msg.toString(), wseq);
		}
		
		// Saved after every branch, with the generated id as msgseq and the message's current
		// extraflag.
		ChatGroupRecord cgr = new ChatGroupRecord();
		cgr.setUid(ChatConfiguration.mUid);
		cgr.setGid(new StringBuilder(String.valueOf(gid)).toString());
		cgr.setGroupType(groupType);
		cgr.setMessage(msg.toString());
		cgr.setCreatedAt(System.currentTimeMillis());
		cgr.setUidFrom(ChatConfiguration.mUid);
		cgr.setIfRead(0);
		cgr.setMsgseq(msg.getGenerateId());
		cgr.setExtraflag(msg.getExtraflag());
		ChatDaoFactory.getInstance().getChatGroupRecordDao().insertChatGroupRecord(cgr);
		return sendFlag;
	}
	
	/**
	 * 同意加群
	 * @param groupKey 群ID
	 * @param uid 请求者的UID
	 */
	public void sendAgreeAddGroup(String groupKey,int groupType,long uid,int approval_type){
		// Approve and reject differ only in the flag (1 here, 0 for reject) and the reason text.
		// After approving, the group is logged into unless its key is already held.
		CallPlatformIImpl.getInstance().group_cmd_c2n_approve(groupKey, groupType, uid, approval_type, 1, "");
		groupLogin(groupKey,groupType);
	}
	
	/** 
	 * 拒绝加群
	 * @param groupKey 群ID
	 * @param uid 被拒绝人的UID
	 * @param content 理由
	 */
	public void sendRejectAddGroup(String groupKey,int groupType,long uid,String content,int approval_type){
		CallPlatformIImpl.getInstance().group_cmd_c2n_approve(groupKey, groupType, uid,approval_type, 0, content);
	}
	
	/**
	 * 群公告修改
	 * @param gid
	 * @param type
	 * @param notice
	 */
	public void sendModifyGroupNotice(long gid,int type,String notice){
		// The payload holds gid and notice, with a null notice sent as "". A JSONException is only
		// printed, and whatever JSON was built is still sent.
		JSONObject json = new JSONObject();
		try {
			json.put("gid", gid);
			if(notice != null){
				json.put("notice", notice);
			} else {
				json.put("notice", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CallPlatformIImpl.getInstance().group_cmd_c2n_modify_group_info(new StringBuilder(String.valueOf(gid)).toString(), type, json.toString());
	}
	
	/**
	 * 群介绍修改
	 * @param gid
	 * @param type
	 * @param introduction
	 */
	public void sendModifyIntroduction(long gid,int type,String introduction){
		// Same shape as the notice edit; a null introduction becomes "".
		JSONObject json = new JSONObject();
		try {
			json.put("gid", gid);
			if(introduction != null){
				json.put("introduction", introduction);
			} else {
				json.put("introduction", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CallPlatformIImpl.getInstance().group_cmd_c2n_modify_group_info(new StringBuilder(String.valueOf(gid)).toString(), type, json.toString());
	}
	
	/**
	 * 群成员删除
	 * @param gid
	 * @param fid
	 */
	public void sendDeleteGroupMemeber(long gid,int GroupType,long fid,int wseq){
		CallPlatformIImpl.getInstance().group_cmd_c2n_remove_member(new StringBuilder(String.valueOf(gid)).toString(), GroupType, fid, wseq);
	}
	
	/**
	 * 群加群权限
	 * @param gid
	 * @param joinperm
	 */
	public void sendModifyJoinperm(long gid,int type,int joinperm){
		// Only gid and joinperm are sent; the group-info call is shared with the notice and
		// introduction edits.
		JSONObject json = new JSONObject();
		try {
			json.put("gid", gid);
			json.put("joinperm", joinperm);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CallPlatformIImpl.getInstance().group_cmd_c2n_modify_group_info(new StringBuilder(String.valueOf(gid)).toString(), type, json.toString());
	}

	/**
	 * 主动发送群成员在线状态消息
	 * @param groupKey
	 */
	public void sendGetGroupMemberStatus(String groupKey,int groupType){
		CallPlatformIImpl.getInstance().group_cmd_c2n_refresh_group_member_status(groupKey, groupType);
	}
	
	/**
	 * 转让群
	 * @param groupKey
	 * @param uid
	 */
	public void sendTransferGroup(String groupKey,int groupType,long uid){
		// 16: 群主角色
		CallPlatformIImpl.getInstance().group_cmd_c2n_change_member_role(groupKey, groupType,16, uid);
	}
	
	/**
	 * 加群请求
	 * @param gid 群的id
	 */
	public void addGroupRequest(long gid,String auth_msg){
		// The group type is always ChatGroup.getNormalGroupType(), whatever group gid names.
		CallPlatformIImpl.getInstance().group_cmd_c2n_join(new StringBuilder(String.valueOf(gid)).toString(), ChatGroup.getNormalGroupType(), auth_msg);
	}
	
	/**
	 * 退群
	 * 
	 * @param groupKey
	 *            群ID
	 */
	public void quitGroup(String groupKey,int groupType) {
		CallPlatformIImpl.getInstance().group_cmd_c2n_quit(groupKey, groupType);
	}
	
	/**
	 * 解散群
	 * @param groupKey 群ID
	 */
	public void dimssGroup(String groupKey,int groupType){
		CallPlatformIImpl.getInstance().group_cmd_c2n_dismiss(groupKey, groupType);
	}
	
	/**
	 * Per-key call counts, used by validateSendGErrorHandler and emptied only by clearGroupCount.
	 */
	HashMap<String,Integer> groupKeyErrorCountMap = new HashMap<String,Integer>();
	
	/**
	 * 清空计数
	 */
	public void clearGroupCount(){
		groupKeyErrorCountMap.clear();
	}
	
	public boolean validateSendGErrorHandler(String groupKey)
	{
		// The first call for a key stores 1 and returns false. Each later call reads the stored
		// value, returns true if it is 50 or more, then increments it. So calls 1 to 50 return
		// false, and the 51st call (stored value 50) and every call after it return true.
		boolean tempBool = false;
		int intCount = 1;
		if (groupKeyErrorCountMap.containsKey(groupKey))
		{
			intCount = groupKeyErrorCountMap.get(groupKey);

			if (intCount >= 50)
			{
				tempBool = true;
			}

			intCount++;
			groupKeyErrorCountMap.put(groupKey, intCount);
		}
		else
		{
			groupKeyErrorCountMap.put(groupKey, intCount);
		}

		return tempBool;
	}
	
	public void sendGroupAudioMsg(String gid,int type,int msg_type,String filename,long filesize,String fkey){
		// Unlike the one-to-one audio send, mUapUid is passed as is, not converted to a string.
		CallPlatformIImpl.getInstance().sendGroupAudioMsg(gid, type, msg_type, filename, filesize, fkey,ChatConfiguration.mUapUid);
	}
	
}
