/*
 * Handles group events for the signed-in user and keeps three stores in step: the shared in-memory
 * group list from GlobalVariable, the DAO tables for groups and member relations, and the
 * GroupVariable sets of group keys that are logged in and receiving. Server answers and notices
 * come in through the handler methods; each one edits the list entry whose gid matches and writes
 * the same change through the DAOs. Each then sends broadcasts, and some send further IMS group
 * commands such as login, receive, logout or agree. Several methods read the current uid from
 * GlobalVariable, so it must be set before they are called.
 */
package com.nd.android.u.uap.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.nd.android.u.chat.bean.ChatGroup;
import com.nd.android.u.chat.data.GroupVariable;
import com.nd.android.u.chat.data.RecentContacts;
import com.nd.android.u.chat.ims.ImsSendGroupCommand;
import com.nd.android.u.chat.message.ImsMessage;
import com.nd.android.u.chat.message.MessageQueue;
import com.nd.android.u.chat.message.MessageReceiveHandler;
import com.nd.android.u.chat.pro.GroupLoginPro;
import com.nd.android.u.chat.service.SendBroadcastMsg;
import com.nd.android.u.helper.JSONObjecthelper;
import com.nd.android.u.helper.RegexUtils;
import com.nd.android.u.uap.bean.Group;
import com.nd.android.u.uap.bean.GroupRelation;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.cache.GroupCacheManager;
import com.nd.android.u.uap.cache.ProfileGroupCallback;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.yqcz.UApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupPro {
	/**
	 * TAG 来源
	 */
	private static final String TAG = "GroupPro";
	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static GroupPro instance = new GroupPro();
	/**
	 * A single comparator shared by every call to sortGroupMember.
	 */
	private static ComparatorGroupRelation comparatorGroupRelation = new ComparatorGroupRelation();

	private GroupPro() {
	}

	public static GroupPro getInstance() {
		return instance;
	}

	/**
	 * A receive flag of 0 leads to setUnReceiveGroupMsg; any other value leads to
	 * setReceiveGroupMsg.
	 */
	public void togleReceiveGroupMsg()
	{
		if(GlobalVariable.getInstance().getReceivegroupmsg() == 0)
		{
			GroupLoginPro.getInstance().setUnReceiveGroupMsg();
		}
		else
		{
			GroupLoginPro.getInstance().setReceiveGroupMsg();
		}
	}

	public List<Group> getNormalGroupList() {
		// Returns the shared list when one is set, so changes made by callers reach
		// GlobalVariable. Otherwise it returns a fresh empty list that is stored nowhere, so items
		// added to it are lost. The result is never null.
		return GlobalVariable.getInstance().getGroupsList() != null ? GlobalVariable.getInstance().getGroupsList() : new ArrayList<Group>();
	}

	/**
	 * Handles the server's answer to a group login.
	 */
	public void groupLoginHandler(final String groupKey, int groupType, int code){
		Context context = UApplication.getContext();
		// Nothing happens while the user's receive flag is 0.
		if(GlobalVariable.getInstance().getReceivegroupmsg() != 0)
		{
			// The per-group switch is stored under the key uid + "-" + groupKey, for example
			// "100-2001" for uid 100 and group 2001. A missing key counts as true, so groups are
			// on unless they were turned off.
			final boolean flag=PreferenceManager.getDefaultSharedPreferences(context).getBoolean(GlobalVariable.getInstance().getUid()+"-"+groupKey, true);
			if(!flag)
			{
				return;
			}
			// A 200 marks the group as logged in, then asks to receive its messages unless it is
			// already in the receive set.
			if(code==200)
			{
				if(!GroupVariable.contain(groupKey)){
					GroupVariable.addGroupKey(groupKey);
				}
				if(!GroupVariable.containReceive(groupKey))
				{
					ImsSendGroupCommand.getInstance().groupReceiveMsg(groupKey, groupType);
				}
			}
			else
			{
				// On any other code, login is retried only when validateSendGErrorHandler allows
				// another try for this key.
				if(ImsSendGroupCommand.getInstance().validateSendGErrorHandler(groupKey))
				{
					ImsSendGroupCommand.getInstance().groupLogin(groupKey,groupType);
				}

			}
		}
	}

	/**
	 * Handles the server's answer to a request for receiving group messages.
	 */
	public void groupReceiveMsgHandler(final String groupKey, int groupType, int code){
		Context context = UApplication.getContext();
		// Uses the same per-group preference switch as groupLoginHandler, but does not check the
		// global receive flag.
		final boolean flag=PreferenceManager.getDefaultSharedPreferences(context).getBoolean(GlobalVariable.getInstance().getUid()+"-"+groupKey, true);
		if(!flag)
		{
			return;
		}
		if(code==200)
		{
			if(!GroupVariable.containReceive(groupKey)){
				GroupVariable.addReceiveGroupKey(groupKey);
			}
		}
		else
		{
			// On failure the retry goes back to the earliest step still missing: login if the key
			// is not logged in, otherwise the receive request.
			if(ImsSendGroupCommand.getInstance().validateSendGErrorHandler(groupKey))
			{
				if(!GroupVariable.contain(groupKey)){
					ImsSendGroupCommand.getInstance().groupLogin(groupKey,groupType);
				}
				else if(!GroupVariable.containReceive(groupKey))
				{
					ImsSendGroupCommand.getInstance().groupReceiveMsg(groupKey, groupType);
				}
			}

		}

	}
	/**
	 * Handles the server's answer to a group logout.
	 */
	public void groupLogoutHandler(final String groupKey, int groupType, int code){
		// A 200 clears the key from both sets and then sends a fresh login for the same group, so
		// the group goes back through groupLoginHandler.
		if(code==200)
		{
			GroupVariable.removeGroupKey(groupKey);
			GroupVariable.removeReceiveGroupKey(groupKey);
			ImsSendGroupCommand.getInstance().groupLogin(groupKey,groupType);
		}
		else
		{
			// On failure only a warning with the group key is logged; the key sets are left
			// unchanged.
			Log.w(TAG, "\u767b\u5f55\u767b\u51fa\u8d25,groupKey"+groupKey);
		}

	}


	/**
	 * Applies changed group info (notice, introduction, name, join permission) given as JSON.
	 */
	public void groupInfoChange(String gidStr, String content) {
		if(gidStr == null || content == null){
			return;
		}
		String notice = null;
		try {
		JSONObject json = new JSONObject(content);
		// A gid that is not a number throws NumberFormatException, which the RuntimeException
		// catch below handles.
		long gid=Long.valueOf(gidStr);
		if(json.has("notice")){
			notice = JSONObjecthelper.getString(json, "notice");
		}
		 String introduction = null;
		if(json.has("introduction")){
			introduction = JSONObjecthelper.getString(json, "introduction");
		}
		 String gname = null;
		if(json.has("gname")){
			gname = JSONObjecthelper.getString(json, "gname");
		}
		 // -1 means joinperm was absent; absent text fields stay null. Only fields present in the
		 // JSON are changed, so {"gname":"A"} renames the group and leaves notice, introduction
		 // and joinperm as they were.
		 int joinperm = -1;
		if(json.has("joinperm")){
			joinperm = json.getInt("joinperm");
		}
		 List<Group> list = getNormalGroupList();
		if(list == null){
			SendBroadcastMsg.getInstance().sendGroupInfoChange("");
			return;
		}
		for (Group group : list) {
			if(group.getGid() == gid){
				if(notice != null){
					group.setNotice(notice);
				}
				if(introduction != null){
					group.setIntroduction(introduction);
				}
				if(gname != null){
					group.setGroupname(gname);
				}
				if(joinperm != -1){
					group.setJoinperm(joinperm);
				}
				// Saves the whole edited Group object, not only the fields that changed.
				DaoFactory.getInstance().getGroupDao().updateGroup(group);
				SendBroadcastMsg.getInstance().sendGroupInfoChange("");
				return;
			}
		}
		
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		// Reached only when no group matched, the list was empty, or parsing failed. A successful
		// update sends its own broadcast above and returns.
		SendBroadcastMsg.getInstance().sendGroupInfoChange("");
	}
	/**
	 * Changes a member's role in a group.
	 * @param role 2: normal member, 8: administrator, 16: owner
	 */
	public void groupAuthUpdate(String gidStr, long uid, int role) 
	{
		if(gidStr == null){
			return;
		}
		
		String content="";
		// Throws NumberFormatException on a non-numeric gid; nothing catches it here.
		long gid=Long.valueOf(gidStr);
		Group groupTemp=null;
		List<Group> list = getNormalGroupList();
		if(list != null){
			for (Group group : list) {
				if(group.getGid() == gid){
					// groupTemp is set only when the group has a member list, so the notice below
					// needs both a matching gid and a loaded member list.
					if(group.getGroupMemberList() != null)
					{
						groupTemp=group;
						for (GroupRelation ogr : group.getGroupMemberList()) {
							if(ogr.getFid()==uid )
							{
								// Role codes become grades as follows: 16 becomes 3 and also makes
								// the member creator and manager, 8 becomes 2, and 2 becomes 0.
								// Any other role leaves the grade as it was but still saves the
								// relation.
								if(role==16)
								{
									ogr.setGrade(3);
									group.setCreatorid(uid);
									group.setManager(ogr);

								}
								else if(role==8)
								{
									ogr.setGrade(2);

								}
								else if(role==2)
								{
									ogr.setGrade(0);
								}
								DaoFactory.getInstance().getGroupRelationDao().updateGroupRelation(ogr);
							}
							else
							{
								// Only one member keeps grade 3. When uid 5 is made owner, any
								// other member still at grade 3 drops to grade 0 and is saved.
								if(ogr.getGrade()==3&&role==16)
								{
									ogr.setGrade(0);
									DaoFactory.getInstance().getGroupRelationDao().updateGroupRelation(ogr);
								}
							}					
						}
					}
				}
			}
		}
		// When the changed member is the current user, a system message of type 10009 is built and
		// passed to MessageReceiveHandler so it appears in the group chat. For a role other than
		// 16, 8 or 2, its text stays empty.
		if(uid==GlobalVariable.getInstance().getUid()&&groupTemp!=null)
		{
			if(role==16)
			{
				content=String.format("\u4f60\u5df2\u7ecf\u6210\u4e3a\u7fa4\"%s(%s)\" \u7684\u7fa4\u4e3b.", groupTemp.getGroupName() ,groupTemp.getGid());
			}
			else if(role==8)
			{
				content=String.format("\u4f60\u5df2\u7ecf\u6210\u4e3a\u7fa4\"%s(%s)\" \u7684\u7ba1\u7406\u5458.", groupTemp.getGroupName() ,groupTemp.getGid());
			}
			else if(role==2)
			{
				content=String.format("\u4f60\u5df2\u7ecf\u88ab\u53d6\u6d88\u7fa4\"%s(%s)\u7684\u7ba1\u7406\u5458\u8eab\u4efd!", groupTemp.getGroupName() ,groupTemp.getGid());
			}
			ImsMessage sendMsg = new ImsMessage();
			sendMsg.setIsGroupMsg(1);
			sendMsg.setGroupMsgType(10009);
			sendMsg.setData(content);
			sendMsg.setGroupKey(gidStr);
			MessageReceiveHandler.groupMsgHandler(sendMsg);
			SendBroadcastMsg.getInstance().sendNotifyMsg();
		}
		else {
			SendBroadcastMsg.getInstance().sendNotifyMsg();
		}
	}

	/**
	 * A member was added to a group.
	 * @param optUid the operating user
	 * @param uid the added user
	 */
	public void groupAddMember(String gidStr, long optUid, long uid)  {
		if(gidStr == null){
			return;
		}
		long gid=Long.valueOf(gidStr);
		List<Group> list = getNormalGroupList();
		// The inner check repeats the uid test. A uid of 0 takes the else branch together with the
		// current user.
		if(uid != GlobalVariable.getInstance().getUid() && uid!=0){
			if(list != null && uid != GlobalVariable.getInstance().getUid()){
				for (Group group : list) {
					if(group.getGid() == gid){
						// The member list is created when missing, so the first member added to an
						// unloaded group starts a new list.
						if(group.getGroupMemberList() == null){
							group.setGroupMemberList(new ArrayList<GroupRelation>());
						}
						GroupRelation ogr = new GroupRelation();
						ogr.setUid(GlobalVariable.getInstance().getUid());
						ogr.setGid(gid);
						ogr.setFid(uid);
						// The returned user is not used; the call only asks the user cache for the
						// new member.
						UserCacheManager.getInstance().getUser(uid);
						group.getGroupMemberList().add(ogr);
						DaoFactory.getInstance().getGroupRelationDao().insertGroupRelation(ogr);
						SendBroadcastMsg.getInstance().sendNotifygroupAddMember(gidStr);
						SendBroadcastMsg.getInstance().sendNotifyMsg();
					}
				}
			}
		}else{
			final long fuid = uid;
			final long fgid = gid;
			// The copy in the temporary store is joined at once. loadGroup then fetches the group
			// again and joins the refreshed copy through the callback.
			Group group=DaoFactory.getInstance().getGroupDao().findTempGroup(gid);
			if(group!=null&&group.getGid()==gid)
			{
				joinGroupBySelf(group, fuid, fgid);
			}
			GroupCacheManager.getInstance().loadGroup(gid, new ProfileGroupCallback() {
				
				@Override
				public void refresh(Group data) {
					// joinGroupBySelf skips a group that list.contains already reports, so whether
					// the second join adds a duplicate depends on Group.equals.
					joinGroupBySelf(data, fuid, fgid);
				}
			});
		}
    }

	public void joinGroupBySelf(Group group,long uid,long gid)
	{
		// The group's uid is set to the uid argument, which is the added user, before the contains
		// check.
		group.setUid(uid);
		List<Group> list = getNormalGroupList();
		if(list!=null)
		{
			// All steps below happen only for a group not already in the list. They are: list
			// entry, DAO row, own member relation, broadcast, then login to every group.
			if(!list.contains(group))
			{
				list.add(group);
				DaoFactory.getInstance().getGroupDao().insertGroup(group);
				if(group.getGroupMemberList() == null){

					group.setGroupMemberList(new ArrayList<GroupRelation>());
				}
				GroupRelation ogr = new GroupRelation();
				ogr.setUid(GlobalVariable.getInstance().getUid());
				ogr.setGid(gid);
				ogr.setFid(uid);
				UserCacheManager.getInstance().getUser(uid);
				group.getGroupMemberList().add(ogr);
				DaoFactory.getInstance().getGroupRelationDao().insertGroupRelation(ogr);
				SendBroadcastMsg.getInstance().sendNotifyMsg();
				// groupsLogin logs in to all groups, not only the one just joined.
				ImsSendGroupCommand.getInstance().groupsLogin();
			}
		}
	}

	/**
	 * A member was removed from a group.
	 * @param optUid the operating user
	 * @param uid the removed user
	 */
	public void groupDeleteMember(String gidStr, long optUid,long uid)  {
		if(gidStr == null){
			return;
		}
		long gid=Long.valueOf(gidStr);
		List<Group> list = getNormalGroupList();
		if(list != null){
		// When the removed user is the current user, the whole group is dropped. Otherwise only
		// that member's relation is dropped.
		if(uid == GlobalVariable.getInstance().getUid()){
			for (Group group : list) {
				if(group.getGid() == gid){
					if(list.contains(group)){
						list.remove(group);
					}
					
					DaoFactory.getInstance().getGroupDao().deleteGroup(
							GlobalVariable.getInstance().getUid(), gid);
					DaoFactory.getInstance().getGroupRelationDao().deleteGroupRelation(
							GlobalVariable.getInstance().getUid().longValue(), gid);
					// After its rows under the current uid are deleted, the group is written again
					// with uid -1.
					group.setUid(-1L);
					DaoFactory.getInstance().getGroupDao().insertGroup(group);
					RecentContacts.getInstance().removeRecentContactByGid(gid);
					ImsMessage sendMsg = new ImsMessage();
					sendMsg.setGroupKey(group.getGid()+"");
					sendMsg.setIsGroupMsg(1);
					sendMsg.setFromUid(optUid);
					sendMsg.setGroupMsgType(10006);
					// The notice names the operator when the user cache returns one; otherwise it
					// gives only the operator's id. The result is a system message of type 10006.
					User u = UserCacheManager.getInstance().getUser(optUid);
					if (u != null) {
						String dialogTip=String.format("\"%s(%s)\"\u7684\u7ba1\u7406\u5458\"%s(%s)\"\u5df2\u5c06\u4f60\u79fb\u51fa\u8be5\u7fa4.", group.getGroupName(),group.getGid(), u.getUsername(), optUid);
						sendMsg.setData(dialogTip);
					}else{
						String dialogTip=String.format("\"%s(%s)\"\u7684\u7ba1\u7406\u5458(%s)\"\u5df2\u5c06\u4f60\u79fb\u51fa\u8be5\u7fa4.", group.getGroupName(),group.getGid(), optUid);
						sendMsg.setData(dialogTip);
					}
					// Queued messages for the gid are removed before the notice is passed to
					// groupMsgHandler.
					MessageQueue.getInstance().removeMessagesByGid(gid);
					MessageReceiveHandler.groupMsgHandler(sendMsg);
					SendBroadcastMsg.getInstance().sendNotifyRemoveGroup(gid);
					ImsSendGroupCommand.getInstance().groupLogout(String.valueOf(gid),ChatGroup.getNormalGroupType());
					return;
				}
			}
		}else{
			for (Group group : list) {
				if(group.getGid() == gid){
					
					// The GroupRelation built here is a probe: List.remove only finds the member
					// when GroupRelation.equals matches uid, gid and fid in the way this probe
					// sets them.
					GroupRelation ogr = new GroupRelation();
					ogr.setUid(GlobalVariable.getInstance().getUid());
					ogr.setGid(gid);
					ogr.setFid(uid);
					UserCacheManager.getInstance().getUser(uid);
			
					if(group.getGroupMemberList() != null){

						group.getGroupMemberList().remove(ogr);
					}
					// The relation row is deleted by the current uid, the removed uid and the gid,
					// whether or not the in-memory remove found a match.
					DaoFactory.getInstance().getGroupRelationDao().deleteGroupRelation(
							GlobalVariable.getInstance().getUid().longValue(), uid, gid);
					SendBroadcastMsg.getInstance().sendNotifyMsg();
				}
			}
		}
		}
    }


	/**
	 * Linear search by gid; returns null when no listed group matches.
	 */
	public Group getGroup(long gid) {
		List<Group>list = getNormalGroupList();
		if(list != null){
			for (Group group : list) {
				if(group.getGid() == gid){
					return group;
				}
			}
		}
		return null;
	}


	/**
	 * The group was dismissed; removes it locally and logs out of it.
	 * 
	 * @param gid
	 */
	public void groupDismessed(long gid) {
		List<Group>list = getNormalGroupList();
		if(list != null){
			for (Group group : list) {
				if(group.getGid() == gid){
					if(list.contains(group)){
						list.remove(group);
					}
					// Same clean-up order as dismissGroup: list entry removed, group saved with
					// uid -1, rows under the current uid deleted, then queued messages and recent
					// contacts cleared. This method also sends a removal broadcast and a logout.
					group.setUid(-1L);
					DaoFactory.getInstance().getGroupDao().insertGroup(group);
					DaoFactory.getInstance().getGroupDao().deleteGroup(GlobalVariable.getInstance().getUid(), gid);
					DaoFactory.getInstance().getGroupRelationDao().deleteGroupRelation(GlobalVariable.getInstance().getUid().longValue(), gid);
					MessageQueue.getInstance().removeMessagesByGid(gid);
					RecentContacts.getInstance().removeRecentContactByGid(gid);
					SendBroadcastMsg.getInstance().sendNotifyRemoveGroup(gid);
					ImsSendGroupCommand.getInstance().groupLogout(String.valueOf(gid),ChatGroup.getNormalGroupType());

					return;
				}
			}
		}
	}

	/**
	 * Transfers group ownership.
	 * 
	 * @param gid
	 * @param uid the new owner
	 */
	public void transferGroup(long gid, long uid) {
		List<Group>list = getNormalGroupList();
		if(list != null){
			for (Group group : list) {
				if(group.getGid() == gid){
					// The creator and manager are changed in memory even without a member list.
					// updateGroup runs only when a member list exists.
					group.setCreatorid(uid);
					group.setManager(null);
					if(group.getGroupMemberList() != null){
						
						group.setCreatorid(uid);
						DaoFactory.getInstance().getGroupDao().updateGroup(group);
						for (GroupRelation ogr : group.getGroupMemberList()) {
							// The current user drops to grade 1 and the new owner gets grade 3;
							// other members are not changed.
							if(ogr.getFid() == GlobalVariable.getInstance().getUid()){
								ogr.setGrade(1);
								DaoFactory.getInstance().getGroupRelationDao().updateGroupRelation(ogr);
							}else if(ogr.getFid() == uid){
								ogr.setGrade(3);
								DaoFactory.getInstance().getGroupRelationDao().updateGroupRelation(ogr);
							}
						}
					}
				}
			}
		}
	}

	public void groupUserQuit(long gid, long optUid) {
		List<Group>list = getNormalGroupList();
		if(list != null){
			for (Group group : list) {
				if(group.getGid() == gid){
					// When the quitting user is the current user, the group is removed entirely.
					// Otherwise only that member's relation is removed.
					if(optUid == GlobalVariable.getInstance().getUid()){
						if(list.contains(group)){
							list.remove(group);
						}
						group.setUid(-1L);
						DaoFactory.getInstance().getGroupDao().insertGroup(group);
						DaoFactory.getInstance().getGroupDao().deleteGroup(optUid, gid);
						DaoFactory.getInstance().getGroupRelationDao().deleteGroupRelation(optUid, gid);
						MessageQueue.getInstance().removeMessagesByGid(gid);
						RecentContacts.getInstance().removeRecentContactByGid(gid);
						// Only the login key is removed here; the receive key is left in place.
						GroupVariable.removeGroupKey(String.valueOf(gid));
						SendBroadcastMsg.getInstance().sendNotifyMsg();
						SendBroadcastMsg.getInstance().sendNotifyRemoveGroup(gid);
						ImsSendGroupCommand.getInstance().groupLogout(String.valueOf(gid), ChatGroup.getNormalGroupType());
						return;
					}else{
						if(group.getGroupMemberList() != null){
							
							for (GroupRelation ogr : group.getGroupMemberList()) {
								if(ogr.getFid() == optUid){
									// The method returns right after the first matching member is
									// removed from the list, so the loop never runs on after a
									// removal.
									group.getGroupMemberList().remove(ogr);
									DaoFactory.getInstance().getGroupRelationDao().deleteGroupRelation(GlobalVariable.getInstance().getUid().longValue(), optUid, gid);
									SendBroadcastMsg.getInstance().sendNotifyMsg();
									return;
								}
							}
						}
					}
				}
			}
		}
	}

	public boolean vaildateGroupUpdate(long uid,long times)
	{
		// Returns true when the group list should be fetched again. That happens when the server's
		// times value differs from the stored one (for example stored 0 and times 1700), or when
		// the DAO has no groups for uid.
		boolean falg=false;
		Context context=UApplication.getContext();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		long timesLocal=sp.getLong(uid+"-groupUpdateTime", 0);
		if(timesLocal!=times)
		{
			falg=true;
			SharedPreferences.Editor editor = PreferenceManager
					.getDefaultSharedPreferences(context).edit();
			// The new times value is written as soon as it differs, so a second call with the same
			// value returns false unless the DAO is empty.
			editor.putLong(uid+"-groupUpdateTime", times);
			editor.commit();
		}
		if(!falg)
		{
			List<Group> list = DaoFactory.getInstance().getGroupDao().searchGroups(uid);
			if(list==null||list.size()==0)
			{
				falg=true;
			}
		}
		return falg;
	}

	public boolean vaildateFriendGroupUpdate(long uid,long times)
	{
		boolean falg=false;
		Context context=UApplication.getContext();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Uses its own "-friendGroupUpdateTime" key, separate from vaildateGroupUpdate.
		final long timesLocal=sp.getLong(uid+"-friendGroupUpdateTime", 0);
		if(timesLocal!=times)
		{
			falg=true;
			SharedPreferences.Editor editor = PreferenceManager
					.getDefaultSharedPreferences(context).edit();
			editor.putLong(uid+"-friendGroupUpdateTime", times);
			editor.commit();


		}
		if(!falg)
		{
			// The empty check uses the same searchGroups query as vaildateGroupUpdate.
			List<Group> list = DaoFactory.getInstance().getGroupDao().searchGroups(uid);
			if(list==null||list.size()==0)
			{
				falg=true;
			}
		}
		return falg;
	}

	/**
	 * Sorts the group's member list in place; does nothing for a null group or a missing list.
	 */
	public void sortGroupMember(Group group) { 
		 if(group != null && group.getGroupMemberList() != null){
			 Collections.sort(group.getGroupMemberList(), comparatorGroupRelation);
		}
	}

	/**
	 * Builds a new group owned by the current user, with the creator as its only member at grade
	 * 3, and saves both rows. It then appends the group to the result of getNormalGroupList, which
	 * is only kept when the shared list exists.
	 */
	public Group createGroup(long gid, String groupname, String introduction, int joinperm) {
		Group group = new Group();
		group.setUid(GlobalVariable.getInstance().getUid());
		group.setGid(gid);
		group.setGroupname(groupname);
		group.setCreatorid(GlobalVariable.getInstance().getUid());
		group.setJoinperm(joinperm);
		group.setIntroduction(introduction);
		GroupRelation ogr = new GroupRelation();
		ogr.setFid(GlobalVariable.getInstance().getUid());
		ogr.setGid(gid);
		ogr.setGrade(3);
		List<GroupRelation> list = new ArrayList<GroupRelation>();
		list.add(ogr);
		group.setGroupMemberList(list);
		DaoFactory.getInstance().getGroupDao().insertGroup(group);
		DaoFactory.getInstance().getGroupRelationDao().insertGroupRelation(ogr);
		List<Group> groupsList = getNormalGroupList();
		groupsList.add(group);
		return group;
	}

	/**
	 * The group is appended even when it is null; the key removal and login below run only for a
	 * non-null group.
	 */
	public Group addGroup(Group group) {
		List<Group> list = getNormalGroupList();
		if(list != null){
			list.add(group);
		}
		if(group!=null)
		{
			// The key is removed before login, so a group that was logged in before is treated as
			// new and goes through groupLoginHandler again.
			GroupVariable.removeGroupKey(String.valueOf(group.getGid()));
			ImsSendGroupCommand.getInstance().groupLogin(String.valueOf(group.getGid()), ChatGroup.getNormalGroupType());
		}
		return group;
	}

	public void dismissGroup(long gid) {
		List<Group> list = getNormalGroupList();
		for (Group group : list) {
			if(group.getGid() == gid){
				GroupVariable.removeGroupKey(String.valueOf(gid));
				if(list.contains(group)){
					list.remove(group);
				}
				group.setUid(-1L);
				DaoFactory.getInstance().getGroupDao().insertGroup(group);
				DaoFactory.getInstance().getGroupDao().deleteGroup(GlobalVariable.getInstance().getUid(), gid);
				DaoFactory.getInstance().getGroupRelationDao().deleteGroupRelation(GlobalVariable.getInstance().getUid().longValue(), gid);
				MessageQueue.getInstance().removeMessagesByGid(gid);
				RecentContacts.getInstance().removeRecentContactByGid(gid);
				break;
			}
		}
		// The logout is sent even when no listed group matched the gid.
		ImsSendGroupCommand.getInstance().groupLogout(String.valueOf(gid), ChatGroup.getNormalGroupType());
	}

	public void quitGroup(String gidStr, int statusCode) {
		// Nothing happens for a gid string that RegexUtils does not see as numeric.
		if(RegexUtils.isNumeric(gidStr)){
			long gid=Long.valueOf(gidStr);
			if(statusCode == 200){
				dismissGroup(gid);
				SendBroadcastMsg.getInstance().sendNotifyRemoveGroup(gid);
		    }else{
		    	Group group=GlobalVariable.getInstance().findGroupByGid(gid);
		    	if(group!=null)
		    	{
		    		SendBroadcastMsg.getInstance().showToast("\u9000\u51fa\u7fa4\"" + group.getGroupName() + "\"\u5931\u8d25");
		    	}
		    }
		}
	}

	
	public void joinGroupHandler(final String groupKey,final int groupType,int code)
	{
		switch (code) {
		// Only code 201 does anything. The group is loaded asynchronously, so everything in the
		// callback runs later.
		case 201:
			long gid=Long.valueOf(groupKey);
			GroupCacheManager.getInstance().loadGroup(gid, new ProfileGroupCallback() {
				
				@Override
				public void refresh(Group data) {

					data.setUid(GlobalVariable.getInstance().getUid());
					DaoFactory.getInstance().getGroupDao().insertGroup(data);
					// addGroup already removes the key and sends a login, so the two lines after
					// it repeat those steps before the broadcasts.
					GroupPro.getInstance().addGroup(data);
					GroupVariable.removeGroupKey(groupKey);
					ImsSendGroupCommand.getInstance().groupLogin(groupKey, groupType);
					SendBroadcastMsg.getInstance().sendGroupInfoChange("");
					SendBroadcastMsg.getInstance().sendGroupJoin(code);
				}
			});
			
			break;

		default:
			break;
		}
	}
	/**
	 * Accepts a group join and takes the group from the temporary store into the group list.
	 */
	public void agreeAddGroup(long gid,long fid,int approvalType) {
		List<Group> list = getNormalGroupList();
		if(list == null)
		{
			list = new ArrayList<Group>();
		}
		Group group=null;
		// The condition is always true, so the temporary store is always read.
		if(0==0)
		{
			group=DaoFactory.getInstance().getGroupDao().findTempGroup(gid);
			// A missing temporary group or one with gid 0 ends the method before anything changes.
			if(group==null||group.getGid()==0)
			{
				return;
			}
		}	
		// The DAO copy is a different object from any listed one, so whether this branch runs
		// depends on Group.equals.
		if(!list.contains(group)&&group!=null)
		{
			group.setUid(GlobalVariable.getInstance().getUid());
			DaoFactory.getInstance().getGroupDao().insertGroup(group);
			GroupRelation ogr = new GroupRelation();
			ogr.setUid(GlobalVariable.getInstance().getUid());
			ogr.setFid(fid);
			ogr.setGid(group.getGid());
			DaoFactory.getInstance().getGroupRelationDao().insertGroupRelation(ogr);
			if(group.getGroupMemberList() == null){
				group.setGroupMemberList(new ArrayList<GroupRelation>());
			}
			group.getGroupMemberList().add(ogr);
			SendBroadcastMsg.getInstance().sendNotifyMsg();
			ImsSendGroupCommand.getInstance().sendAgreeAddGroup(String.valueOf(gid),ChatGroup.getNormalGroupType(), fid, approvalType);
			
			// Accepting a join turns the user's global receive flag on and saves the user, so
			// groupLoginHandler stops ignoring server answers.
			if(GlobalVariable.getInstance().getReceivegroupmsg()==0)
			{
				GlobalVariable.getInstance().getCurrentUser().setReceivegroupmsg(1);
				GlobalVariable.getInstance().getCurrentUser().save();			
			}
			GroupVariable.removeGroupKey(String.valueOf(gid));
			ImsSendGroupCommand.getInstance().groupLogin(String.valueOf(gid), ChatGroup.getNormalGroupType());
		}
		// only added when no group with the same gid is listed yet
		boolean found = false;
		// Checking by gid keeps a second entry out of the list even when equals would not match
		// the two objects.
		for (Group groupTemp : list) {
			if(groupTemp.getGid() == group.getGid()){
				found = true;
				break;
			}
		}
		if(!found && !list.contains(group)){
			list.add(group);
		}
	}

	/**
	 * Accepts a member's request to join the group.
	 */
	public void agreeAddGroupMember(long gid,long fid,int approvalType) {
		// The agree command is sent before the temporary store is read, so it goes out even when
		// no temporary group exists.
		ImsSendGroupCommand.getInstance().sendAgreeAddGroup(String.valueOf(gid),ChatGroup.getNormalGroupType(), fid, approvalType);
		
		Group group=DaoFactory.getInstance().getGroupDao().findTempGroup(gid);
		if(group!=null)
		{
			group.setUid(GlobalVariable.getInstance().getUid());
			GroupRelation ogr = new GroupRelation();
			ogr.setUid(GlobalVariable.getInstance().getUid());
			ogr.setFid(fid);
			ogr.setGid(group.getGid());
			// Only the relation row is saved. The group's new uid and member list stay on the DAO
			// copy, which is neither saved nor put in the shared list.
			DaoFactory.getInstance().getGroupRelationDao().insertGroupRelation(ogr);
			if(group.getGroupMemberList() == null){
				group.setGroupMemberList(new ArrayList<GroupRelation>());
			}
			group.getGroupMemberList().add(ogr);
		}
	}

}
