/*
 * Defines the uu_userInfo table, where each record is tied to uid, gid and fid ids, and maps one
 * cursor row to a UserInfo. parseCursor looks up every column by the names declared here. The time
 * column goes through UDatabase.DB_DATE_FORMATTER, so the schema, the query projection and the
 * reading code all depend on these same constants.
 */
package com.nd.android.u.uap.db.table;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.nd.android.u.uap.bean.UserInfo;
import com.nd.android.u.uap.db.UDatabase;

import java.text.ParseException;

public class UserInfoTable implements BaseColumns {
	public static final String TAG = "UserInfoTable";

	/**
	 * 用户ID
	 */
	public static final String FIELD_UID = "uid";
	/**
	 * 群组ID
	 */
	public static final String FIELD_GID = "gid";
	/**
	 * FID
	 */
	public static final String FIELD_FID = "fid";
	/**
	 * Hides BaseColumns._ID with the same "_id" value, so both spellings name the same key column.
	 */
	public static final String _ID = "_id";

	/**
	 * 昵称
	 */
	public static final String FIELD_NICKNAME = "nickname";
	/**
	 * 头像图片滴址
	 */
	public static final String FIELD_IMAGEURL = "imageurl";
	/**
	 * 备注
	 */
	public static final String FIELD_COMMENT = "comment";
	/**
	 * 用户名
	 */
	public static final String FIELD_USERNAME = "username";
	/**
	 * 真实姓名
	 */
	public static final String FIELD_REALNAME = "realname";
	/**
	 * 类型
	 */
	public static final String FIELD_TYPE = "type";
	public static final String FIELD_TIME="time";
	/**
	 * 个性签名
	 */
	public static final String FIELD_SIGN="sign";
	public static final String FIELD_DIRECTION="direction";
	public static final String FIELD_ISGETALL="isgetall";
	public static final String FIELD_FRIEND_UPDATETIME="friend_updatetime";
	
	
	/**
	 * 是否接收群组消息
	 */
	public static final String FIELD_RECEIVEGROUPMSG="receivegroupmsg";
	/**
	 * 是否为管理员
	 */
	public static final String FIELD_ISADMIN="isadmin";
	/** 校验码**/
	public static final String FIELD_CHECKCODE="checkcode";
	
	/**
	 * 用户信息表对应的数据库表名
	 */
	public static final String TABLE_NAME = "uu_userInfo";

	/**
	 * uid, gid and fid are not-null integers, so an insert must give all three. Time is stored as
	 * date text, while friend_updatetime, direction and the flag columns are integers.
	 */
	public static final String CREATE_TABLE = "create table " + TABLE_NAME
			+ " (_id integer primary key autoincrement, " + FIELD_UID
			+ " integer not null ," + FIELD_GID
			+ " integer not null ," + FIELD_FID
			+ " integer not null, " + FIELD_NICKNAME
			+ " text, " + FIELD_IMAGEURL + " text, " + FIELD_COMMENT
			+ " text, " + FIELD_USERNAME + " text, " + FIELD_REALNAME
			+ " text, " + FIELD_CHECKCODE+" text, "+FIELD_DIRECTION+" integer, "
			+ FIELD_SIGN+" text, "+FIELD_TYPE + " integer, "+ FIELD_TIME+" date ," 
			+FIELD_ISGETALL+" integer ,"+FIELD_RECEIVEGROUPMSG+" integer ,"
			+FIELD_ISADMIN+" integer, "+ FIELD_FRIEND_UPDATETIME +" integer  )";

	/**
	 * 创建表索引
	 */
	public static final String CREATE_INDEX = "CREATE INDEX " + TABLE_NAME
				+ "_INDEX1 ON " + TABLE_NAME + "(" + FIELD_UID + ")";
	/**
	 * 表的字段
	 */
	public static final String[] TABLE_COLUMNS = { _ID, FIELD_UID, FIELD_GID,FIELD_FID,
			FIELD_NICKNAME, FIELD_IMAGEURL, FIELD_COMMENT, FIELD_USERNAME,
			FIELD_REALNAME, FIELD_TYPE, FIELD_TIME,FIELD_SIGN,FIELD_ISGETALL,FIELD_FRIEND_UPDATETIME
			,FIELD_RECEIVEGROUPMSG,FIELD_ISADMIN};
	
	/**
	 * 从cursor中获取用户信息
	 * 
	 * @param cursor
	 *            Cursor
	 * @return UserInfo
	 */
	public static UserInfo parseCursor(Cursor cursor) {
		UserInfo u ;
		// Only a null or zero-row cursor is rejected; reading happens at the cursor's current
		// position, so it must already sit on a row.
		if (cursor != null && cursor.getCount() != 0) {
			u = new UserInfo();
			// uid is read as a long; gid, fid and the integer flag columns are read as int.
			u.setUid(cursor.getLong(cursor.getColumnIndex(FIELD_UID)));
			u.setGid(cursor.getInt(cursor.getColumnIndex(FIELD_GID)));
			u.setFid(cursor.getInt(cursor.getColumnIndex(FIELD_FID)));
			u.setNickname(cursor.getString(cursor.getColumnIndex(FIELD_NICKNAME)));
			u.setImageUrl(cursor.getString(cursor.getColumnIndex(FIELD_IMAGEURL)));
			u.setUsername(cursor.getString(cursor.getColumnIndex(FIELD_USERNAME)));
			u.setRealname(cursor.getString(cursor.getColumnIndex(FIELD_REALNAME)));
			u.setRemark(cursor.getString(cursor.getColumnIndex(FIELD_COMMENT)));
			u.setSign(cursor.getString(cursor.getColumnIndex(FIELD_SIGN)));
			u.setType(cursor.getInt(cursor.getColumnIndex(FIELD_TYPE)));
			u.setCheckcode(cursor.getString(cursor.getColumnIndex(FIELD_CHECKCODE)));
			u.setDirection(cursor.getInt(cursor.getColumnIndex(FIELD_DIRECTION)));
			u.setIsgetall(cursor.getInt(cursor.getColumnIndex(FIELD_ISGETALL)));
			u.setFriend_updatetime(cursor.getInt(cursor.getColumnIndex(FIELD_FRIEND_UPDATETIME)));
			u.setReceivegroupmsg(cursor.getInt(cursor.getColumnIndex(FIELD_RECEIVEGROUPMSG)));
			u.setIsadmin(cursor.getInt(cursor.getColumnIndex(FIELD_ISADMIN)));
			try {
				// A null time is skipped, so the UserInfo keeps its default time; only a non-null
				// string goes through the formatter.
				String time = cursor.getString(cursor.getColumnIndex(FIELD_TIME));
				if (time != null) {
					u.setTime(UDatabase.DB_DATE_FORMATTER.parse(time));
				}
			} catch (ParseException e) {
				// A malformed time is only logged; every field set above stays, and the record is
				// still returned.
				Log.v(TAG, "用户信息获取失败");			}
			
		} else {
			// A null or empty cursor returns null after a warning.
			u = null;
			Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
		}
		return u;
	}
}
