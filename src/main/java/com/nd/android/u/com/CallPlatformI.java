/*
 * Declares outgoing requests to the IM platform: login by type or user name, status change,
 * logout, offline-message fetch and acks, one-to-one text messages, user lookups, multi-login
 * calls, audio messages and a set of group commands, plus a few state notifications.
 */
package com.nd.android.u.com;

/**
 * 
 * 调用接口
 *
 */
public interface CallPlatformI {
	public void wy_change_status(int login, String username);		//修改用户在线状态

	/**
	 * Both login calls take user name, password, login type and an int key; innerlogin takes only
	 * the first three.
	 */
	public void login_by_type(String username, String password, int loginType, int key);
	public void login_by_username(String username, String password, int loginType, int key);

	public void wy_logout_cb();		//注销接口
	public void wy_get_offlinemsg_cb();
	public void wy_offlinemsg_ack(long msgId);
	public void s_wy_msg(int type, long fromUserId, String msg);//文本消息

	/**
	 * Same as the three-argument text send, plus an extra int flag.
	 */
	public void s_wy_msg(int type, long fromUserId, String ms, int selfprivte);
	
	/**
	 * The int id is paired with an array of user ids to look up.
	 */
	public void wy_search_condition_ims(int id, long[] userids);//发送查询用户信息
	
	public void wy_multpoint_msg_ack(long selfid, long friendid, long offlinemsgid);//多端登录消息
	
	public void wy_multpoint_get_frds_online_list(int selfuserid, long[] friendids);//多端登录好友在线状态
	
	/**
	 * Group commands name the sender as a string and the group by an int id.
	 */
	public void group_cmd_c2n_start_receiving_msgs(String sender, int groupid); 

	public void group_cmd_c2n_login(String sender, int groupId);
	public void group_cmd_c2n_refresh_group_member_status(String sender, int groupId);
	
	public void group_cmd_c2n_send_sysmsg(String sender, int groupId, int messageId, int info, String info2);
	public void group_cmd_c2n_send_notify(String sender,int groupId,int messageId,int info,String info2);
	/**
	 * The private variants take an array of target user ids in place of the single int info of the
	 * public ones.
	 */
	public void group_cmd_c2n_send_privmsg(String sender,int groupId,int messageId,long[] user_id,String info);
	public void group_cmd_c2n_send_privnotify(String sender,int groupId,int messageId,long[] user_id,String info);
	public void group_cmd_c2n_send_privsysmsg(String sender,int groupId,int messageId,long[] user_id,String info);
    public void sendAudioMsg(long fromId, String call_id, long toId, String caption, String msgType);
    public void send_group_alive_check(String sender,int groupId);
	public void group_cmd_c2n_logout(String sender, int groupId);
	/**
	 * The four ack calls differ only in the kind of message they acknowledge, each by group id and
	 * message id.
	 */
	public void group_cmd_c2n_ack_msg(String sender,int groupId,long msgId);
	public void group_cmd_c2n_ack_privmsg(String sender,int groupId,long msgId);
	public void group_cmd_c2n_ack_sysmsg(String sender,int groupId,long msgId);
	public void group_cmd_c2n_ack_privsysmsg(String sender,int groupId,long msgId);
	
	//修改群成员角色
	public void group_cmd_c2n_change_member_role(String sender,int groupId,int messageId,long user_id);
	//修改群信息
	public void group_cmd_c2n_modify_group_info(String sender,String msg);
	//审批加入群
	public void group_cmd_c2n_approve(String sender,int approveType,long destUserId,int subType,int transId,String strMemo);
	//删除群成员
	public void group_cmd_c2n_remove_member(String sender,int messageId,long user_id,int iReserve);
	//加入群
	public void group_cmd_c2n_join(String sender,int msgId,String msg);
	//添加群成员
	public void group_cmd_c2n_add_member(String sender,int msgId,long[] uid);	
	//退出群组
	public void group_cmd_c2n_quit(String sender,int msgId);
	//解散群组
	public void group_cmd_c2n_dismiss(String sender,int msgId);
	public void notifyException();
	public void s_wait();
	public void imageChange2C(int state, int flag);
	public void signChange2C(String message);
	public void netWorkAvailable();
	public void netWorkUnAvailable();
	public void notifyLogoff();
	public void innerlogin(String username, String password, int loginType);
	public void notifyLogout();
}
