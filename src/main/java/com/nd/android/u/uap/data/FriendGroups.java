/*
 * Keeps the signed-in user's friend groups in memory in one shared instance and keeps them in step
 * with the local DAOs and with server calls. Each mutator first changes the in-memory list, after
 * validateFriendGroup has made sure it exists, and then writes the same change through DaoFactory.
 * Group ids follow fixed rules: ONLINEFRIENDGROUPID (-1) is the online group, which counts and
 * lookups skip; 0 is "my friends"; Integer.MAX_VALUE is the blacklist; and one below that is
 * strangers. loadFriends and onlyLoadFriendGroups sync from the server by deleting local entries
 * that are missing from the server list and then inserting every server entry.
 * getFriendGroupListByDB rebuilds the groups from the database alone.
 */
package com.nd.android.u.uap.data;

import android.util.Log;

import com.nd.android.u.http.HttpException;
import com.nd.android.u.uap.bean.FriendGroup;
import com.nd.android.u.uap.bean.FriendRelation;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.helper.utils.ComparatorUser;
import com.nd.android.u.uap.manager.ComFactory;
import com.nd.android.u.uap.yqcz.R;
import com.nd.android.u.uap.yqcz.UApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**好友组主要用于构建通讯录、黑名单
 */
public class FriendGroups   {
	
	private static final String TAG = null;
	
	private static FriendGroups instance = new FriendGroups();
	
	/**
	 * Static, and set only by the (uid, list) constructor. The shared instance comes from the
	 * no-arg constructor, so this stays null until that constructor runs.
	 */
	public static  ComparatorUser comparator;	
	
	/**
	 * 好友分组列表
	 */
	private List<FriendGroup> friendGroupList;

	private long uid;
	public final static int ONLINEFRIENDGROUPID=-1;

	public static FriendGroups getInstance(){
		if(instance == null){
			instance = new FriendGroups();
		}
		return instance;
	}
	
	public void setUid(long uid) {
		this.uid = uid;
	}
	
	public FriendGroups(){
		
	}
	public FriendGroups(long uid) {
		this(uid,new ArrayList<FriendGroup>());
	}

	public FriendGroups(long uid,List<FriendGroup> friendGroupList) {
		this.uid = uid;
		this.friendGroupList=friendGroupList;
		comparator = ComparatorUser.getInstance();
	}
	
	/**
	 * Creates an empty list when none exists, so the caller never gets null. The returned list is
	 * the live one, so changes made by the caller change this object's state.
	 */
	public List<FriendGroup> getFriendGroupList() {
		if (friendGroupList == null) {
			friendGroupList = new ArrayList<FriendGroup>();
		}
		return friendGroupList;
	}
	
	public void setFriendGroupList(List<FriendGroup> friendGroupList) {
		this.friendGroupList = friendGroupList;
	}
	
	// 按组id查找分组，忽略在线好友组
	public FriendGroup getFriendGroupByGid(int gid) {
		// A group whose uid list is null is also skipped, so a matching gid on such a group still
		// gives null.
		if(friendGroupList!=null)
		for (FriendGroup friendGroup : friendGroupList) {
			if (friendGroup.getGid() != ONLINEFRIENDGROUPID && friendGroup.getFriendUidsList() != null
					&& friendGroup.getGid() == gid) {
				return friendGroup;
			}
		}
		return null;
	}
	
	// 好友总数，不计在线好友组
	public int getCountFriend() {
		int count = 0;
		if(friendGroupList!=null)
		for (FriendGroup friendGroup : friendGroupList) {
			if (friendGroup.getGid() != ONLINEFRIENDGROUPID) {
				// Adds up each group's getTotal rather than the size of its uid list.
				count += friendGroup.getTotal();
			}
		}
		return count;
	}
	
	// 所有好友的uid，不计在线好友组
	public List<Long> getAllFriends() {
		List<Long> allFriendList = new ArrayList<Long>();
		if(friendGroupList!=null)
		for (FriendGroup friendGroup : friendGroupList) {
			if (friendGroup.getGid() != ONLINEFRIENDGROUPID && friendGroup.getFriendUidsList() != null) {
				allFriendList.addAll(friendGroup.getFriendUidsList());
			}
		}
		return allFriendList;
	}
	
	/**
	 * Copies the fids in group order with no de-duplication, so a fid held by two groups appears
	 * twice.
	 */
	public long[] getAllFids() {
		List<Long> allFriendList = getAllFriends();
		long[] friends = new long[allFriendList.size()];
		int index = 0;
		for (Long friendid : allFriendList) {
			friends[index++] = friendid;
		}
		return friends;
	}
	
	// 陌生人组
	public FriendGroup addStrangerGroup(){
		// 2147483646 is Integer.MAX_VALUE - 1, one below the blacklist gid. The add* builders only
		// create the group and leave the list and the database unchanged.
		FriendGroup strangerGroup = new FriendGroup();
		strangerGroup.setUid(GlobalVariable.getInstance().getUid());
		strangerGroup.setGid(2147483646);
		strangerGroup.setGroupTitle(UApplication.getContext().getResources().getString(R.string.friendgroup_title_stranger));
		return strangerGroup;
	}
	
	// 在线组
	public FriendGroup addOnLineGroup(){
		FriendGroup onlineGroup = new FriendGroup();
		onlineGroup.setGid(ONLINEFRIENDGROUPID);
		// The uid is set only when a system configuration is loaded; otherwise it keeps
		// FriendGroup's default.
		if(GlobalVariable.getInstance().getSysconfiguration() != null) {
			onlineGroup.setUid(GlobalVariable.getInstance().getUid());
		}
		onlineGroup.setGroupTitle(UApplication.getContext().getResources().getString(R.string.friendgroup_title_online));
		return onlineGroup;
	}
	
	// 黑名单组
	public FriendGroup addBlackListGroup(){
		FriendGroup blackGroup = new FriendGroup();
		blackGroup.setGid(Integer.MAX_VALUE);
		blackGroup.setUid(GlobalVariable.getInstance().getUid());
		blackGroup.setGroupTitle(UApplication.getContext().getResources().getString(R.string.friendgroup_title_black));
		return blackGroup;
	}
	
	// 我的好友组
	public FriendGroup addMyFriendGroup(){
		FriendGroup group = new FriendGroup();
		group.setGid(0);
		group.setUid(GlobalVariable.getInstance().getUid());
		group.setGroupTitle(UApplication.getContext().getResources().getString(R.string.friendgroup_title_myfriend));
		return group;
	}
	
	/**
	 * Nothing checks for an existing gid, so adding the same gid twice gives two entries in the
	 * list.
	 */
	public void addFriendGroup(FriendGroup friendGroup) {
		validateFriendGroup();
		friendGroupList.add(friendGroup);
		DaoFactory.getInstance().getFriendGroupDao().insertGroup(friendGroup);
	}

	public void addFriendGroup(int fgid, String name) {
		validateFriendGroup();
		FriendGroup friendGroup=new FriendGroup(GlobalVariable.getInstance().getUid(), fgid, name);
		addFriendGroup(friendGroup);
	}
	
	public synchronized boolean containsGroupTitle(String grouptitle) {
		if(grouptitle != null && friendGroupList != null){
			Iterator<FriendGroup> iter = friendGroupList.iterator();
			while (iter.hasNext()) {
				FriendGroup group = iter.next();
				// equals makes this an exact, case-sensitive match on the title.
				if (group.getGroupTitle().equals(grouptitle)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Renames and saves every group with this gid. An unknown gid changes nothing.
	 */
	public void updateFriendGroupName(int fgid, String newName) {
		validateFriendGroup();
		if (friendGroupList.size() != 0)
			for (FriendGroup friendGroup : friendGroupList) {
				if (friendGroup.getGid() == fgid) {
					friendGroup.setGroupTitle(newName);
					DaoFactory.getInstance().getFriendGroupDao().updateGroup(friendGroup);
				}
			}
	}

	/**
	 * Friends of the deleted group move to the group at index 0 in memory, while their stored
	 * relations are rewritten with gid 0. These agree when index 0 holds the "my friends" group,
	 * which is where onlyLoadFriendGroups puts it.
	 */
	public void deleteFriendGroup(int fgid) {
		validateFriendGroup();
		for (FriendGroup friendGroup : friendGroupList) {
			if (friendGroup.getGid() == fgid) {
				if (friendGroup.getFriendUidsList()!=null && friendGroup.getFriendUidsList().size()!=0) {
					friendGroupList.get(0).addFids(friendGroup.getFriendUidsList());
					for (long fid : friendGroup.getFriendUidsList()) {
						User user=UserCacheManager.getInstance().getUser(fid);
						FriendRelation fr=new FriendRelation(GlobalVariable.getInstance().getUid(), user.getFid(), 0, "");								
						DaoFactory.getInstance().getFriendRelationDao().updateFriendRelation(fr);
					}
				}
				friendGroupList.remove(friendGroup);
				DaoFactory.getInstance().getFriendGroupDao().deleteGroup(GlobalVariable.getInstance().getUid(), fgid);
				// The loop stops right after removing from the list it is iterating, so the
				// iterator is never advanced over a changed list.
				break;
			}
		}
	}

	/**
	 * The user's own uid is ignored. A fid is added to the uid list only once, but the relation
	 * and user inserts run for every group with this gid, even when the fid was already there.
	 */
	public void addFriend(int fgid, long fid, User friend) {
		if(fid!= GlobalVariable.getInstance().getUid()){//非本人
			validateFriendGroup();
			if(friendGroupList.size()!=0)
			for (FriendGroup friendGroup : friendGroupList) {
				if (friendGroup.getGid() == fgid) {
					if(friendGroup.getFriendUidsList()==null)friendGroup.setFriendsList( new ArrayList<>());
					if (!friendGroup.getFriendUidsList().contains(fid)) friendGroup.getFriendUidsList().add(fid);
					DaoFactory.getInstance().getFriendRelationDao().insertFriendRelation( new FriendRelation(GlobalVariable.getInstance().getUid(), fid, fgid, ""));
					DaoFactory.getInstance().getUserInfoDAO().insertFriend(friend);
				}
			}
		}
	}

	public void updateFriend(int fgid, long fid, String comment) {
		validateFriendGroup();
		// Works on the User returned by UserCacheManager, so the comment change shows up in the
		// cache as well as in the database.
		User friend=UserCacheManager.getInstance().getUser(fid);
		friend.setComment(comment);
		DaoFactory.getInstance().getUserInfoDAO().updateUserInfo(friend);
		
	}

	public void updateFriend(User newFriend) {
		validateFriendGroup();
		UserCacheManager.getInstance().putCache(newFriend.getFid(), newFriend);
		DaoFactory.getInstance().getUserInfoDAO().updateUserInfo(newFriend);
	}

	public void deleteFriend(long fid) {
		validateFriendGroup();
		if(friendGroupList.size()!=0){
		// When the fid is in no group, findFgidByFid returns -1, which equals the online gid. The
		// search then runs in the online group.
		int fgid=findFgidByFid(fid);
			for (FriendGroup friendGroup : friendGroupList) {
				if (friendGroup.getGid() == fgid) {
					if (friendGroup.getFriendUidsList()!=null) {
						for (int i = 0; i < friendGroup.getFriendUidsList().size(); i++) {
							// The Long from the list is unboxed, so this compares values, not
							// references.
							if (friendGroup.getFriendUidsList().get(i) == fid) {
								friendGroup.getFriendUidsList().remove(i);
								DaoFactory.getInstance().getUserInfoDAO().deleteFriend(GlobalVariable.getInstance().getUid(), fid);
								DaoFactory.getInstance().getFriendRelationDao().deleteFriendRelation(GlobalVariable.getInstance().getUid(), fid);
								// Removes only the first match and deletes the stored user and
								// relation only when the fid was found.
								return;
							}
						}
					} else {
						break;
					}
				}
			}
		}
	}

	/**
	 * Two passes are made. The first removes the fid from every group, the online group included,
	 * at most once per group. The second adds it to the newFgid group and saves it. oldFgid is
	 * only logged. If no group has newFgid, the friend is left in no group in memory and the
	 * database is not touched.
	 */
	public void moveFriend(int oldFgid, int newFgid, long fid) {
		Log.d(TAG, String.format("fid=%s,oldFgid=%s,newFgid=%s", fid, oldFgid, newFgid));
		validateFriendGroup();
		if(friendGroupList.size()!=0)
		{
			User friend=UserCacheManager.getInstance().getUser(fid);
			for (FriendGroup friendGroup : friendGroupList) {
				if (friendGroup.getFriendUidsList()!=null)
					for (int i = 0; i < friendGroup.getFriendUidsList().size(); i++) {
						if (friendGroup.getFriendUidsList().get(i) == fid) {
							friendGroup.getFriendUidsList().remove(i);
							break;
						}						
					}			
			}
			for (FriendGroup friendGroup : friendGroupList) {
				if (friendGroup.getGid() == newFgid) {
					if(friendGroup.getFriendUidsList()==null)friendGroup.setFriendsList( new ArrayList<>());
					friendGroup.addFid(fid);
					friend.setGid(newFgid);
					DaoFactory.getInstance().getUserInfoDAO().updateUserInfo(friend);
					DaoFactory.getInstance().getFriendRelationDao().updateFriendRelation(new FriendRelation(friend.getUid(),friend.getFid(), newFgid, ""));
					break;
				}
			}
		}
		
	}

	/**
	 * Only makes sure the list is non-null. Callers in this class ignore the boolean.
	 */
	private boolean validateFriendGroup() {
		if(friendGroupList==null){
			friendGroupList = new ArrayList<FriendGroup>();
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the first non-online group that holds the fid, or -1 when none does.
	 */
	public int findFgidByFid(long fid){
		int fgid=-1;
		if(friendGroupList!=null)
		for (FriendGroup friendGroup : friendGroupList) {
			if(friendGroup.getGid()!=ONLINEFRIENDGROUPID)//忽略在线好友组
			if (friendGroup.getFriendUidsList() != null)
				for (Long fidtemp : friendGroup.getFriendUidsList()) {
					if (fidtemp == fid) {
						fgid=friendGroup.getGid();
						return fgid;
					}
				}
		}
		return fgid;
	}
	

	
	/**
	 * If the server list is null, nothing local changes. Local friends missing from the server
	 * list lose their relation and user rows. A type-0 server entry first clears the stored type-0
	 * row and its cache entry, then every server entry is inserted along with its relation.
	 */
	public void loadFriends(long uid) throws HttpException, JSONException {

		List<User> friendListFromServer = ComFactory.getInstance().getFriendCom().getMyFriendList(uid);

		List<User> userFriendsFromDB = DaoFactory.getInstance().getUserInfoDAO().findFriends(uid);
		if (friendListFromServer != null) {
			List<User> delList = getCmpList(userFriendsFromDB, friendListFromServer);
			if(!delList.isEmpty()){
				for (User delFriend : delList) {
					DaoFactory.getInstance().getFriendRelationDao().deleteFriendRelation(uid, delFriend.getFid());
					DaoFactory.getInstance().getUserInfoDAO().deleteFriend(uid, delFriend.getFid());// 本地旧有的 联系人已不存在于 服务器取到的列表中 ，说明在服务器上被删除 则同时本地删除							
				}
			}
			for (User friend : friendListFromServer) {
				if (friend.getType() == 0) {//存储自己, 把以前存储的自己删掉
					DaoFactory.getInstance().getUserInfoDAO().deleteUserInfoByType(uid, friend.getType());
					UserCacheManager.getInstance().clearUserCache(friend.getFid());
				}
				DaoFactory.getInstance().getUserInfoDAO().insertFriend(friend);
				FriendRelation fr = new FriendRelation(friend.getUid(), friend.getFid(), friend.getGid(),friend.getComment() );
				DaoFactory.getInstance().getFriendRelationDao().insertFriendRelation(fr);
				
			}
		}
	}


	/**
	 * Returns the users in list1 whose fid is not in list2. For example, local {1,2,3} against
	 * server {2,3,4} gives {1}.
	 */
	private List<User> getCmpList(List<User> list1, List<User> list2) {
		List<User> delList = new ArrayList<User> ();
		for (User item1 : list1) {
			boolean oneExistTwo = false;
			for (User item2 : list2) {
				if (item1.getFid() == item2.getFid()) {
					oneExistTwo = true;
					break;
				}
			}
			if (!oneExistTwo) {
				delList.add(item1);
			}
		}
			
		return delList;
	}
	/**
	 * 将新的组保存到数据库中
	 * @param list　要保存的好友组
	 */
	public void saveFriendGroupsToDB(List<FriendGroup> list){
		if(list!=null){
			for(FriendGroup friendGroup : list){
				DaoFactory.getInstance().getFriendGroupDao().insertGroup(friendGroup);
			}
		}
		
	}
	
	/**
	 * 只同步好友组信息 不需要查询好友列表 和 动作事件
	 * @param uid　当前用户uid
	 * @return  FriendGroup 的列表
	 */
	public List<FriendGroup> onlyLoadFriendGroups(long uid) throws HttpException, JSONException {
		List<FriendGroup> groupListFromDB = DaoFactory.getInstance().getFriendGroupDao().findGroup(uid);
		List<FriendGroup> groupList = new ArrayList<FriendGroup>();
		//我的好友组处理
		groupList.add(addMyFriendGroup());
		
		// The returned list always starts with the "my friends" group. If the server returns null,
		// that single group is returned and nothing is saved.
		List<FriendGroup> friendGroupList = ComFactory.getInstance().getFriendGroupCom().getFriendGroupList(uid);
		if(friendGroupList!=null){	
			groupList.addAll(friendGroupList);
			
			// The comparison is only against the server list. A stored gid-0 group is deleted here
			// unless the server also sends gid 0, and the insert loop below then stores it again.
			List<FriendGroup> del = getCmpFriendGroupList(groupListFromDB, friendGroupList);
			if(del!=null && !del.isEmpty()){
				for (FriendGroup f : del ) {
					DaoFactory.getInstance().getFriendGroupDao().deleteGroup(f);
				}
			}
			for (FriendGroup f : groupList ) {
				// Each group is stamped with the caller's uid before it is stored, the server
				// groups included.
				f.setUid(uid);
				DaoFactory.getInstance().getFriendGroupDao().insertGroup(f);
			}
		}
		return groupList;	
	}
	
	/**
	 * Same comparison as getCmpList, but on gid: returns the groups in list1 whose gid is not in
	 * list2.
	 */
	private List<FriendGroup> getCmpFriendGroupList(List<FriendGroup> list1, List<FriendGroup> list2) {
		List<FriendGroup> list= new ArrayList<FriendGroup>();
		for (FriendGroup item1 : list1) {
			boolean oneExistTwo = false;
			for (FriendGroup item2 : list2) {
				if (item1.getGid() == item2.getGid()) {
					oneExistTwo = true;
					break;
				}
			}
			if (!oneExistTwo) {
				list.add(item1);
			}
		}
		return  list;
	}
	
	/**
	 * 从数据库中获取好友组及组内好友
	 * @param uid 当前用户uid
	 * @return FriendGroup 的列表
	 */
	public List<FriendGroup> getFriendGroupListByDB(long uid){
		List<FriendGroup> friendgroupList = DaoFactory.getInstance().getFriendGroupDao().findGroup(uid);
		if(friendgroupList!=null){
			for (FriendGroup friendGroup : friendgroupList) {
				// Looks up relations by the group's own uid and gid, then loads each friend's user
				// row. A group with no relations keeps the friend list that findGroup returned.
				List<FriendRelation> friendRelationList = DaoFactory.getInstance().getFriendRelationDao().searchFriendRelation(friendGroup.getUid(), friendGroup.getGid());
				if(friendRelationList != null && friendRelationList.size()>0){
					List<User> friendList = new ArrayList<User>();
					for (FriendRelation fr : friendRelationList) {
						User friend = DaoFactory.getInstance().getUserInfoDAO().findUserInfo(fr.getUid(), fr.getFid());
						friendList.add(friend);
					}
					friendGroup.setFriendsList(friendList);
				}
			}
		}
		return friendgroupList;
	}
}
