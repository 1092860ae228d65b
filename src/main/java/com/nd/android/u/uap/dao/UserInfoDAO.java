/*
 * Declares the persistence operations for user records kept on behalf of an owning account,
 * identified by uid. It covers lookups of the current user by account or uid, lists filtered by an
 * int type, and separate calls for recent contacts, blacklisted users, friends (also by gid) and
 * strangers. Several overloads delete or update the same records by different keys, from a whole
 * User, to uid plus userId with or without type, down to a no-argument delete. Contact search
 * comes in pairs: a size query for a key or word, and a paged search taking limit and offset.
 */
package com.nd.android.u.uap.dao;

import android.content.ContentValues;

import com.nd.android.u.uap.bean.SearchContract;
import com.nd.android.u.uap.bean.User;

import java.util.ArrayList;
import java.util.List;

public interface UserInfoDAO {

	User findCurrerUser(String account);

	List<User> findUserInfoList(long uid, int type);

	/**
	 * 所有联系人
	 * 
	 * @param uid
	 */
	List<User> findRecentContacteList(long uid);

	List<User> findRecentContacts(long uid);
	
	boolean deleteRecentContact(long uid, long contactId);

	boolean deleteRecentContacts(long uid);

	long insertRecentContact(User contact);

	/* 好友关系表 */

	User findCurrerUser(long uid);

	List<User> findBlackers(long uid);

	User findUserInfo(long uid, long userId, int type);

	User findUserInfo(long uid, long userId);

	List<User> findFriendByGid(long uid, int gid);

	boolean deleteUserInfoByType(long uid, int type);

	boolean deleteUserInfosByType(long uid, int type);

	long insertBlacker(User blacker);

	boolean isExists(User blacker);

	boolean deleteUserInfo(User blacker);

	boolean deleteUserInfo(long uid, long userId, int type);

	boolean deleteUserInfo(long uid, long userId);

	boolean deleteUserInfo(List<User> listBacker);

	boolean updateUserInfo(User blacker);

	boolean updateUserInfo(long uuid, long popularityValue, int type,
			ContentValues values);
	
	List<User> findFriends(long uid);

	long insertFriend(User user);

	boolean deleteFriend(long uid, long fid);

	boolean deleteFriend(long uid, long fid, int type);

	boolean deleteFriends(long uid);

	ArrayList<Long> searchMemberByKey(long gid, String w);

	int getsearchContractSize(long uid, String w);

	int getSearchContracByKeySize(long uid, String key);

	int getsearchContractSize(long uid);

	int getSearchContracByKeySize(long uid);

	List<SearchContract> searchContracByKey(long uid, int limit, int offset,
			String key);

	List<SearchContract> searchContract(long uid, int limit, int offset,
			String word);
	
	List<User> findStrangers(long uid);

	long insertUserInfo(User userInfo);
	
	long insertStranger(User stranger);
	
	boolean deleteStrangers(long uid);
	
	boolean deleteStranger(long uid, long strangerId);
	
	int findReceivegroupmsg(long uid);
	
	boolean deleteUserInfo();
}
