/*
 * Callbacks for the user side of a session: login results and tickets, friend status, status
 * changes, check-code re-verify and several numbered business commands. Every method except
 * dealNoAckMsg is also declared in DataDecoup.
 */
package com.nd.android.u.com;

import android.os.Bundle;

public interface UserDataDecoup {

	void setFriendStatus(Bundle b);
	
	boolean loginByUap(int result, String ticket, String username, int loginType);
	
	void loginSucess(String username);
	
	void changeStatusNotify(int status);
	
	/**
	 * Takes the message serial id as a string, not as a number.
	 */
	void dealNoAckMsg(String msgSerialid);
	
	 byte[] re_verify_checkcode();
	
	 boolean isLogORMemoryRecy();
	
	 String getTicket();
	
	void loginFailDealMsglist();//鉴权失败处理消息
	
	String getBlowfish();
	
	void business_30010_process(long cmdid,String arg);
	
	void business_31_process(String result, long cmdId, int sessionId,int keysize, long passport, long lastKeepAlive);
	
	void business_36868_process(String senderId, long cmdId, int ret_value,int sub_result);
	
	void business_30011_process(long cmdid,int arg);
	
	void business_appjsondata(String result, int cmd, long cmdId, int plantId,int ecpId, String extdata, boolean bSysMessage);
	
	/**
	 * The stop flag is set with no argument and read back through getloginStopFlag.
	 */
	boolean getloginStopFlag();
	
	void setloginStopFlag();
	
	void businessoffline_20481_process(Bundle bundle, int pkgCmdId,int cmdId, String senderId, String result, long cmdnum, long SerialNum);
	
	void business_119_process(Bundle result,int senderId,int pkg_cmd, String nResultType, long msgId,long msgLen);
}
