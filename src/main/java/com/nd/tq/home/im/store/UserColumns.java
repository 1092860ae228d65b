/*
 * Column names of the uu_userInfo table. UserDaoImpl fills uid with the logged-in user's id, so
 * each row belongs to the account that wrote it.
 */
package com.nd.tq.home.im.store;

import android.provider.BaseColumns;

public class UserColumns implements BaseColumns
{
	public static final String	UID					= "uid";
	public static final String	FID					= "fid";
	public static final String	NICKNAME			= "nickname";
	public static final String	COMMENT				= "comment";
	public static final String	USERNAME			= "username";
	public static final String	REALNAME			= "realname";
	public static final String	CHECK_CODE			= "checkcode";
	public static final String	DIRECTION			= "direction";
	public static final String	SIGN				= "sign";
	public static final String	TYPE				= "type";
	public static final String	TIME				= "time";
	public static final String	ISGETALL			= "isgetall";
	public static final String	FRIEND_UPDATETIME	= "friend_updatetime";
	public static final String	RECEIVE_GROUP_MSG	= "receivegroupmsg";
	public static final String	ISADMIN				= "isadmin";//是否是群管理员

	/**
	 * COLUMNS leaves out checkcode, direction and time, so a query using this projection cannot
	 * supply those fields, and UserRowMapper does not read them.
	 */
	public static final String[] COLUMNS = new String[] { _ID, UID, FID, NICKNAME, COMMENT, USERNAME, REALNAME, TYPE, SIGN, ISGETALL, FRIEND_UPDATETIME,
	        RECEIVE_GROUP_MSG, ISADMIN };
}
