/*
 * Maintains uu_userInfo rows keyed by the logged-in user's id and a fid. insert checks exists and
 * then either adds a row or falls through to update. Writes and find go through SqliteTemplate,
 * while exists opens a readable database itself. Every write and check takes uid from
 * GlobalVariable rather than from the User, so the current user must be set before any call.
 */
package com.nd.tq.home.im.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;

public class UserDaoImpl implements UserDao
{
	private SqliteTemplate	template	= new SqliteTemplate();

	/**
	 * receivegroupmsg, checkcode, direction and time are never written here, so an update leaves
	 * them unchanged and a new row leaves them null.
	 */
	private ContentValues toValues(User user)
	{
		ContentValues values = new ContentValues();
		// 获取当前用户的ID，也就是登陆用户的ID
		values.put(UserColumns.UID, GlobalVariable.getInstance().getCurrentUserId());
		values.put(UserColumns.FID, user.getFid());
		values.put(UserColumns.TYPE, user.getType());
		values.put(UserColumns.SIGN, user.getSign());
		values.put(UserColumns.COMMENT, user.getRemark());
		values.put(UserColumns.NICKNAME, user.getNickname());
		values.put(UserColumns.USERNAME, user.getUsername());
		values.put(UserColumns.REALNAME, user.getRealname());
		values.put(UserColumns.ISGETALL, user.getIsgetall());
		values.put(UserColumns.FRIEND_UPDATETIME,user.getFriend_updatetime());
		values.put(UserColumns.ISADMIN, user.getIsadmin());
		return values;
	}

	@Override
	public long insert(User user)
	{
		// -1 is returned both when an existing row was updated instead and when the insert fails.
		long result = -1;
		if (false == exists(user)) {
			SqlBuilder builder = new SqlBuilder();
			builder.insertInto("uu_userInfo").values(toValues(user));
			result = template.insert(builder);
		}
		else {
			update(user);
		}
		return result;
	}

	@Override
	public User find(long userId, long fid)
	{
		SqlBuilder builder = new SqlBuilder();
		builder.from("uu_userInfo", UserColumns.COLUMNS)
				.where(UserColumns.UID + " = ?",userId + "")
				.where(UserColumns.FID + " = ?", fid+"");
		return (User) template.queryOne(builder, new UserRowMapper());
	}

	/**
	 * Matches type as well as uid and fid, while exists ignores type. For example, a stored row of
	 * type 2 passed through insertAsType3 is found by exists, but this update matches no row, so
	 * the row keeps type 2 and insert returns -1.
	 */
	public boolean updateRow(long uid, long fid, int type, ContentValues values)
	{
		SqlBuilder builder = new SqlBuilder();
		builder.update("uu_userInfo").where(UserColumns.UID + "=?", uid).where(UserColumns.FID + "=?", fid)
				.where(UserColumns.TYPE + "=?", type).values(values);
		return template.update(builder) > 0;
	}

	@Override
	public long insertAsType3(User user)
	{
		// This changes the caller's User object, so its type remains 3 after the call.
		user.setType(3);
		return insert(user);
	}
	
	@Override
	public long insertAsType2(User user)
	{
		user.setType(2);
		return insert(user);
	}

	@Override
	public boolean update(User user)
	{
		if (null != user) {
			return updateRow(GlobalVariable.getInstance().getCurrentUserId(), user.getFid(), user.getType(), toValues(user));
		}
		else {
			return false;
		}
	}

	public boolean exists(User user)
	{
		boolean result = false;
		if (null != user) {
			SQLiteDatabase db = UapDbManager.getDatabase(false);
			SqlBuilder builder = new SqlBuilder(db);
			builder.from("uu_userInfo", UserColumns.COLUMNS)
					.where(UserColumns.FID + " = ?", user.getFid())
					.where(UserColumns.UID + " = ?", GlobalVariable.getInstance().getCurrentUserId());
			Cursor c = builder.query();
			if (c != null && c.getCount() > 0) {
				result = true;
			}
			c.close();
		}
		return result;
	}
}
