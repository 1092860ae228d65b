/*
 * Keeps a user's locally stored groups in step with the server through one shared instance.
 * initGroupList fetches the server list and deletes stored groups the server no longer returns.
 * For each server group it then fetches members through getGroupMember, which rewrites the stored
 * member rows, and inserts the group. getGroupInfoByGid and getGroupMember read the logged-in user
 * id from GlobalVariable to tag the records they return or store.
 */
package com.nd.android.u.uap.business;

import com.nd.android.u.http.HttpException;
import com.nd.android.u.uap.bean.Group;
import com.nd.android.u.uap.bean.GroupRelation;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.manager.ComFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SynGroupPro {
	private static SynGroupPro instance = new SynGroupPro();
	public static SynGroupPro getInstance() {
		return instance;
	}
	
	private SynGroupPro() {
	}
	
	/**
	 * 根据用户编号，同步群组
	 * 
	 * @param uid
	 * 				当前登录用户编号
	 */
	public List<Group> initGroupList(long uid){
		// Starts as an empty list, so a fetch that throws leaves nothing to sync and the empty
		// list is returned. An HTTP 404 is not even printed.
		List<Group> list = new ArrayList<Group>();
		try{
			list = ComFactory.getInstance().getGroupCom().getGroupListByUid(uid);
		}catch (HttpException e){
			int errorCode = e.getStatusCode();
			if(errorCode != 404){
				e.printStackTrace();
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		// Stored groups are only pruned when the server returned at least one group; a null or
		// empty result leaves the database untouched.
		if(list != null && !list.isEmpty()){
			List<Group> listFormDB = DaoFactory.getInstance().getGroupDao().searchGroups(uid);
			
			//需要删除的群组
			List<Group> delList = getCmpGroupList(listFormDB, list);
			if(delList!=null && !delList.isEmpty()){
				for (Group g : delList) {
					DaoFactory.getInstance().getGroupDao().deleteGroup(uid, g.getGid());
				}
			}
			
			// One member request is made per group, so N groups cost N+1 network calls. Each group
			// is saved with its member list attached.
			for (Group group : list) {
				group.initGroup(group);
				group.setUid(uid);
				
				//得到群组成员(网络)
				List<GroupRelation> memberList = SynGroupPro.getInstance().getGroupMember(group.getGid());
				//将群组成员集合放入群中
				group.setGroupMemberList(memberList);
				//更新数据库群组
				DaoFactory.getInstance().getGroupDao().insertGroup(group);
			}
			return list;
			
		}
		return list;
	}
	
	/**
	 * 找出在l1中但不在l2中的群
	 */
	private List<Group> getCmpGroupList(List<Group> l1,List<Group> l2){
		// Matches by gid with nested loops. For example, stored {1,2,3} against server {2,3,4}
		// yields {1}, which the caller then deletes.
		List<Group> list = new ArrayList<Group>();
		for (Group mp1 : l1) {
			boolean oneExistTwo = false;
			for (Group mp2 : l2) {
				if(mp1.getGid() == mp2.getGid()){
					oneExistTwo = true;
				break;
				}
			}
			if(!oneExistTwo){
				list.add(mp1);
			}
		}
		return list;
	}
	/**
	 * 从数据库中获取群组
	 * 
	 * @param uid
	 * 					
	 * @return
	 */
	public List<Group> getGroupListByDB(long uid){
		return DaoFactory.getInstance().getGroupDao().searchGroups(uid);
	}
	
	/**
	 * 根据id获得群信息记录
	 * 
	 * @param gid
	 * 				群id
	 * @return
	 * @throws HttpException 
	 */
	public Group getGroupInfoByGid(long gid) throws HttpException {
		Group group = null;
		try {
			group = ComFactory.getInstance().getGroupCom().getGroupInfo(String.valueOf(gid));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(group != null)
		{ //归属到当前登录用户
			group.setUid(GlobalVariable.getInstance().getUid());
		}
		return group;
	}
	
	/**
	 * 获得群成员列表
	 * @param gid
	 * @return
	 */
	public List<GroupRelation> getGroupMember(long gid){
		List<GroupRelation> groupMemberList = null;
		long uid = GlobalVariable.getInstance().getUid();
		try {
			// Fetches one page of members, passing 0 and 500 as the paging arguments.
			groupMemberList = ComFactory.getInstance().getGroupCom().getGroupMemberList(gid,0,500);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Stored members are replaced only when the fetch gave a list, so a failed fetch keeps
		// them.
		if(groupMemberList != null)
		{
			//删除群成员
			DaoFactory.getInstance().getGroupRelationDao().deleteGroupRelation(GlobalVariable.getInstance().getUid(),gid);
			
			//更新群成员
			for (GroupRelation member : groupMemberList) {
				// Members with grade 0 are returned to the caller but not written to the database.
				// Stored rows are tagged with the current user id.
				if(member.getGrade() != 0){
					member.setUid(uid);
					DaoFactory
							.getInstance().getGroupRelationDao().insertGroupRelation(member);
				}
			}
			return groupMemberList;
		}
		return groupMemberList;
	}
	
	
}
