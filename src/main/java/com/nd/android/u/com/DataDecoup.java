/*
 * A single callback interface for the communication layer. It repeats every method of
 * GroupDataDecoup with the same parameter types, and every method of UserDataDecoup except
 * dealNoAckMsg. From CommDataDecoup it repeats the error, status, recovery and cancel calls, but
 * it has netWorkAvailable, netWorkUnAvailable and sendUAPheart in place of the UI-named ones and
 * no isReconetBynetNormal. Besides callbacks it supplies byte-array payloads (heartbeat, LBS,
 * check-code re-verify, logoff), login flags and tokens, and three setters that take the narrower
 * interfaces.
 */
package com.nd.android.u.com;

import android.os.Bundle;

public interface DataDecoup {

	 /**
	  * The business_N_process methods are named by a command number; this one and
	  * business_65088_process receive the command id with a flag.
	  */
	 void business_32_process(int cmdId, boolean isFlag);//cmd32的回调
	
	 void business_117_process(boolean isFlag);
	
	 void business_65088_process(int cmdId, boolean isFlag);
	
	 void changeStatusNotify(int status);
	
	 void setLostheartReplyCount();
	
	 void savePreStatus(int prestatus, boolean bManual);//保存用户状态
	
	 boolean getOapImformation(int type);
	
	 void netWorkAvailable();
	
	 void netWorkUnAvailable();
	
	 void notifyLogout();
	
	 void screenonCheckConnet();

	 void sendNotifyNetworkError();

	 void sendNotifyStatus();
	
	 void sendNotifyWaitOutTimeError();
	
	 void sendNotifyWrite2ServerError();
	
	 void sendNotifyByGroupMsg();
	
	 void sendIMSheart();
	
	 void recoveryService();
	
	 void stopKeepAlives();
	
	 void setStatusId(int statusId, boolean breset);

	 void checkmsglogout();
	 
	 boolean checkmsgsuccess();
	 
	 void cancelNotify();
	 
	 void business_30010_process(long cmdid,String arg);//cmd30010的回调
	
	 void business_30011_process(long cmdid,int arg);//cmd30011的回调
	
	 void notifyException();
	
	 boolean isLogORMemoryRecy();
	
	 byte[] heartbeat_cb();//定时发送心跳包
	
	 byte[] lbs_cb();
	
	 boolean setLogginingFlag(boolean isFlag);//设置logging标志位
	
	 /**
	  * From here through groupAckPrivsysmsg the group callbacks match GroupDataDecoup; the
	  * Bundle-based ones receive the decoded fields together with the command id.
	  */
	 void groupLogout(Bundle b, int cmdId);//组命令回调
	
	 void sendgroupcmdn2cousidermsgAck(String sender, int cmdId, long msgId,long reserved, long passback);
	
	 void groupLoginHandler(Bundle b, int cmdId);//登陆回调结果
	
	 void joinGroup(Bundle b, int cmdId);
	
	 void quitGroup(Bundle b, int cmdId);
	
	 void groupReceiveMsgHandler(Bundle b, int cmdId);
	 
	 void deleteGroupMemmber(int cmdId);
	 
	 void groupAddMember(String senderId, long msgId,int count);//添加群成员
	 
	 void groupUpdateMember(String senderId,long msgId,long userId,int count,int sub_type);//修改群成员角色
	 
	 void groupApprovalMember(String senderId,long msgId,int transType,int adOrReject,int sub_type,String memo);//审批加入群
	 
	 void groupMsgQuit(String senderId,long msg_id,int reserved);//主动退出群消息
	 
	 void groupAuthUpdate(String senderId, long msgId,int auth);//修改重要信息
	 
	 void groupDismissed(String sender,int msgId);//解散群
	 
	 void groupMemberRefreshStatus(Bundle bBundle);//获取到群信息后刷新屏幕
	 
	 void groupChangeInfo(String senderId, int msgId, String info);//修改群信息
	 
	 void groupAckSysmsg(String sender, int msgId,long cmdId);
	 
	 void groupAckPrivsysmsg(String sender, int msgId,long cmdId);
	 
	 /**
	  * D_CMD_65360 and the 65348 and 65344 handlers receive the decoded message fields as separate
	  * arguments, starting with a result string.
	  */
	 void D_CMD_65360(String result, long senderid, int cmd_id,int auth_logic, int privilege, long msg_id, String msg);
	 
	 void business_65348_process(String result, int couseId, long destId, int senderId,int authId, long srcId, long msgId, String msg, String extData,long relayTime, boolean isTempSess,int isEssense);
	 
	 void business_appjsondata(String result, int cmd, long cmdId, int plantId,int ecpId, String extdata, boolean bSysMessage);
	 
	 void business_65344_process(String result, int cmd, long cmdId, int plantId,int ecpId, long srcId, long msgId, String msg, boolean bSysMessage);
	 
	 void business_36868_process(String senderId, long cmdId, int ret_value,int sub_result);
	 
	 void businessoffline_20481_process(Bundle bundle, int pkgCmdId,int cmdId, String senderId, String result, long cmdnum, long SerialNum);
	 
	 void business_119_process(Bundle result,int senderId,int pkg_cmd, String nResultType, long msgId,long msgLen);
	 
	 void business_31_process(String result, long cmdId, int sessionId,int keysize, long passport, long lastKeepAlive);
	 
	 void sendOrderProcess();
	 
	 void business_36864_process(String result);
	 
	 void loginSucess(String username);
	
	 /**
	  * Gets the numeric result, ticket, user name and login type of a UAP login and returns a
	  * boolean.
	  */
	 boolean loginByUap(int result,String ticket, String username, int loginType);
	
	 void audioMsgReceiveProcess(long audioId, long fromId, long beginAt, String url, String type, int duration,long expire);
	
	 void startKeepAlives();
	
	 String getTicket();
	
	 String getBlowfish();
	
	 byte[] re_verify_checkcode();
	
	 byte[] re_verify_checkcode_cb();
	
	 byte[] logoff_cb();
	
	 void setGroupDataDecoup(GroupDataDecoup groupDataDecoup);//设置群操作的接口
	
	 void setUserDataDecoup(UserDataDecoup userDataDecoup);//设置用户操作接口
	
	 void setCommDataDecoup(CommDataDecoup commDataDecoup);//设置通信相关接口
	
	 void setFriendStatus(Bundle b);
	
	void loginFailDealMsglist();
	
	void loseLineReLogin();
	
	void sendOfflinemsgAck(long msgId);//更新离线消息中最大msgid到数据库
	
	void send_group_alive_check(String sender,int grouId);
	
	int sendUAPheart(int timeLosed);//UAP心跳，int表示发送心跳后多久没有收到回应

	/**
	 * getlogintype, the stop-flag pair and getLoseLinetype expose login state as plain values.
	 */
	int getlogintype();//获取登陆类型

	void setloginStopFlag();

	boolean getloginStopFlag();

	int getLoseLinetype();
	
}
