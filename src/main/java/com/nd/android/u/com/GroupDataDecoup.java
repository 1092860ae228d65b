/*
 * Callbacks for group traffic: login, logout, join and quit results, incoming messages, member
 * add, role update, approval, removal and quit, dismissal, info and authority changes, and
 * system-message acks, plus audio messages, offline-message acks and group alive checks.
 * DataDecoup declares each of these with the same parameter types.
 */
package com.nd.android.u.com;

import android.os.Bundle;

public interface GroupDataDecoup {

	/**
	 * The Bundle-based callbacks receive the decoded packet fields with the command id.
	 */
	void groupLogout(Bundle bundle, int cmdId);

	void sendgroupcmdn2cousidermsgAck(String sender, int cmdId, long msgId,
			long reserved, long passback);

	void groupLoginHandler(Bundle bundle, int cmdId);

	void joinGroup(Bundle bundle, int cmdId);

	void quitGroup(Bundle bundle, int cmdId);

	void groupReceiveMsgHandler(Bundle bundle, int cmdId);

	void deleteGroupMemmber(int cmdId);

	/**
	 * The member-change callbacks identify the group by a sender string and a message id.
	 */
	void groupAddMember(String senderId, long msgId, int count);

	void groupUpdateMember(String senderId, long msgId, long userId, int count, int sub_type);

	void groupApprovalMember(String senderId, long msgId, int transType, int adOrReject, int sub_type, String memo);

	void groupMsgQuit(String senderId, long msg_id, int reserved);

	void groupAuthUpdate(String senderId, long msgId,int auth);

	void groupDismissed(String sender,int msgId);

	void groupMemberRefreshStatus(Bundle bundle);

	void groupChangeInfo(String senderId, int msgId, String info);

	/**
	 * The two ack callbacks differ only in system versus private system message.
	 */
	void groupAckSysmsg(String sender, int msgId,long cmdId);
	void groupAckPrivsysmsg(String sender, int msgId,long cmdId);
	
	 void D_CMD_65360(String result, long senderid, int cmd_id,int auth_logic, int privilege, long msg_id, String msg);
	
	 void business_65348_process(String result, int couseId, long destId, int senderId,int authId, long srcId, long msgId, String msg, String extData,long relayTime, boolean isTempSess,int isEssense);
	
	 void business_65344_process(String result, int cmd, long cmdId, int plantId,int ecpId, long srcId, long msgId, String msg, boolean bSysMessage);
	
	void audioMsgReceiveProcess(long audioId, long fromId, long beginAt,String url, String type, int duration,long expire);
	
	void sendOfflinemsgAck(long msgId);//更新离线消息中最大msgid到数据库
	
	void send_group_alive_check(String sender,int grouId);
	
	void sendNotifyByGroupMsg();
}
