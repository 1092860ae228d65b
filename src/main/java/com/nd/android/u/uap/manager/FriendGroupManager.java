/*
 * Builds the special friend groups (stranger, online, blacklist and "my friends"), each with a
 * fixed group ID, the logged-in user's UID and a title from the app resources. The stranger and
 * "my friends" groups are filled from the database; "my friends" is also passed to insertGroup.
 * synStranger then takes a list of such groups and removes from the stranger group, and from the
 * database, any user whose fid also appears in another group. It finds the stranger group only by
 * the ID 2147483646, so that value must stay in step with getStrangerGroupByDB.
 */
package com.nd.android.u.uap.manager;

import com.nd.android.u.uap.bean.FriendGroup;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.bean.UserInfo;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.yqcz.R;
import com.nd.android.u.uap.yqcz.UApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 从数据库或缓存获取各种分组对象，如 我的好友分组， 在线分组，陌生人分组
 *
 *
 */
public class FriendGroupManager {

	private static final String TAG = "FriendGroupManager";
	
	private static FriendGroupManager instance = new FriendGroupManager();
	
	public static FriendGroupManager getInstance(){
		return instance; 
	}

	
	/**
	 * 获取陌生人分组的信息
	 * @return
	 */
	public FriendGroup getStrangerGroupByDB(){
		FriendGroup group = new FriendGroup();
		group.setUid(GlobalVariable.getInstance().getUid()); // 登录用户的UID
		// 2147483646 is Integer.MAX_VALUE minus one, just below the blacklist ID; synStranger
		// finds the stranger group by this exact value.
		group.setGid(2147483646); // 陌生人分组的ID
		group.setGroupTitle(UApplication.getContext().getResources().getString(R.string.friendgroup_title_stranger)); // "陌生人"
		List<User> strangersList = DaoFactory.getInstance().getUserInfoDAO().findStrangers(group.getUid());
		// A null DAO result becomes an empty list, so callers can iterate the group's members
		// without a null check.
		if (strangersList == null){
			strangersList = new ArrayList<User>();
		}
		group.setFriendsList(strangersList); //对应的好友列表，对应的为    陌生人分组下的所有好友列表
		
		return group;
	}

	public FriendGroup getOnLineGroup(){
		FriendGroup group = new FriendGroup();
		group.setGid(-1); // 在线分组GID
		// Unlike the other builders, the UID is set only when a system configuration is loaded,
		// and no friends list is set at all.
		if (GlobalVariable.getInstance().getSysconfiguration()!=null){
			group.setUid(GlobalVariable.getInstance().getUid()); // 登录用户的UID
		}
		group.setGroupTitle(UApplication.getContext().getResources().getString(R.string.friendgroup_title_online)); //对应的   在线分组
		return group;
	}
	
	/**
	 * 获取黑名单分组的信息
	 * @return
	 */
	public FriendGroup getBlackListGroup(){
		//把黑名单分组id设为最大值
		FriendGroup group = new FriendGroup();
		group.setGid(Integer.MAX_VALUE); //黑名单GID
		group.setUid(GlobalVariable.getInstance().getUid()); // 登录用户的UID
		group.setGroupTitle(UApplication.getContext().getResources().getString(R.string.friendgroup_title_black)); //"黑名单"
		
		group.setFriendsList(new ArrayList<User>()); //设置黑名单中的好友列表
		return group;
	}

	/**
	 * 获取"我的好友"分组的模板，并保存到数据库
	 * @return
	 */
	public FriendGroup getMyFriendGroup(List<User> ls){
		FriendGroup group = new FriendGroup();
		group.setGid(0); //我的好友GID
		// The system configuration must be non-null here, because getUapUid is called on it
		// directly; getOnLineGroup, by contrast, checks first.
		group.setUid(GlobalVariable.getInstance().getSysconfiguration().getUapUid());// 这里uid应该为登录用户的uid
		if (ls!=null){
			group.setFriendsList(ls);
		}else{
			group.setFriendsList(new ArrayList<User>());
		}		
		group.setGroupTitle(UApplication.getContext().getResources().getString(R.string.friendgroup_title_myfriend)); 
		// Each call passes the group to insertGroup, so getMyFriendGroupByDB also writes the group
		// back every time it is called.
		DaoFactory.getInstance().getFriendGroupDao().insertGroup(group);
		return group;
	}
	
	public FriendGroup getMyFriendGroupByDB(){
		List<User> allList = DaoFactory.getInstance().getUserInfoDAO().findUserInfoList(GlobalVariable.getInstance().getSysconfiguration().getUapUid(), 2);
		return getMyFriendGroup(allList);
	}
	
	/**
	 * <p>同步更新<b>陌生人</b>列表.</p>
	 * 如果好友列表中的用户存在于陌生人列表，那么需要把该用户在陌生人列表中删除，保证两个列表之间不会出现重复性，
	 * 该方法会把所有其他分组的好友列表与陌生人列表进行比对。
	 * @param groupList 好友分组列表
	 */
	public void synStranger(List<FriendGroup> groupList){
		// If several groups carry the stranger ID, the last one found wins; with none, the method
		// changes nothing.
		List<User> strangersList = null;
		Iterator<FriendGroup> iterGroup = groupList.iterator();
		while(iterGroup.hasNext()){
			FriendGroup group = iterGroup.next();
			if(group.getGid() == 2147483646){
				strangersList = group.getFriendsList();
			}
		}
		if(strangersList != null){
			// Matches are removed from a copy, so strangersList can be iterated safely in the
			// inner loop; the copy is put on the stranger group at the end.
			List<User> strangersListCopy = new ArrayList<User>();
			strangersListCopy.addAll(strangersList);
			iterGroup = groupList.iterator();
			while(iterGroup.hasNext()){
				FriendGroup group = iterGroup.next();
				if(group.getGid() != 2147483646)
				{
					List<User> friendsList = group.getFriendsList();
					if(friendsList != null){
						Iterator<User> iterFriend = friendsList.iterator();
						while(iterFriend.hasNext()){
							UserInfo friend = iterFriend.next();
							Iterator<User> iterStranger = strangersList.iterator();
							while(iterStranger.hasNext()){
								UserInfo stranger = iterStranger.next();
								// Users match by fid alone. For example, strangers with fids 5 and
								// 7 and a friend with fid 7 leave only fid 5 in the copy, and
								// deleteStranger runs for fid 7. If the same fid appears in two
								// friend groups, the remove and the delete run once per match.
								if(friend.getFid() == stranger.getFid()){
									strangersListCopy.remove(stranger);
									DaoFactory.getInstance().getUserInfoDAO().deleteStranger(stranger.getUid(), stranger.getFid());
								}
							}
						}
					}
				}
			}
			iterGroup = groupList.iterator();
			while(iterGroup.hasNext()){
				FriendGroup group = iterGroup.next();
				if(group.getGid() == 2147483646){
					// Puts the pruned copy on the stranger group in place of its original list.
					group.setFriendsList(strangersListCopy);
				}
			}
		}
	}
}
