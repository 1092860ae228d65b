/*
 * Contract that ObtainDetailProxy forwards its lookups to: user and group names, notices, app
 * names, local-existence checks, permission checks, the user's groups and id conversions.
 */
package com.nd.android.u.chat.data.proxy.inter;

import com.nd.android.u.chat.bean.ChatGroup;
import com.nd.android.u.chat.bean.Contact;
import com.nd.android.u.chat.message.ImsMessage;

import java.util.ArrayList;

public interface ObtainDetailInterface{
	public String getUserComment(long uid);
	
	public String getUserSignature(long uid);
	
	public String getUserName(long uid);
	
	/**
	 * The parameter is named uid, but ObtainDetailProxy passes a group id here.
	 */
	public String getGroupNameByGid(long uid);
	
	public String getGroupNameByDeptid(int deptid);
	
	/**
	 * ObtainDetailProxy calls this for contacts of type 3, passing the contact's class id and
	 * class type.
	 */
	public String getGroupNameByClassid(int classid,int classtype);
	
	public String getAppName(int appid,String appkey);
	
	public boolean getBackgroundMsg();
	
	public String getGroupNotice(long gid);
	
	public boolean hasContactDetail(Contact contact);
	
	/**
	 * 判断本地是否已存在联系人
	 * @return true 已存在返回true 不存在返回false
	 */
	public boolean hasLocalUserInfo(long fid, ImsMessage imsg);
	
	public boolean validateContactInfo(Contact contact);
	
	/**
	 * 判断本地是否已存在组名
	 */
	public boolean hasLocalGroupInfo(long gid, ImsMessage imsg);
	
	/**
	 * 是否已有多人转发权限
	 */
	public boolean hasSendMultiMsgPerm();
	
	/**
	 * 获取当前用户的所有群
	 */
	public ArrayList<ChatGroup> getUserGroups();

	/**
	 * 根据群综合组id获取groupkey
	 */
	public String getDepartGroupKey(long gid);
	
	/**
	 * 根据deptid获取群id
	 */
	public long getGidByDepatid(int depaqtid);
	
	/**
	 * Like getGidByDepatid, maps another id to a group id; ObtainDetailProxy returns 0 in its
	 * place when no implementation is registered.
	 */
	public long getGidByClassid(int classid,int classtype);
}
