/*
 * Builds a User from the current row of a uu_userInfo cursor projected with UserColumns.COLUMNS.
 */
package com.nd.tq.home.im.store;

import android.database.Cursor;

import com.nd.tq.home.bean.User;

final class UserRowMapper implements RowMapper
{
	public User readUser(Cursor cursor, int rowNum)
	{
		User user = new User();
		// An empty cursor still yields a blank User rather than null, so UserDaoImpl.find returns
		// a non-null User for an unknown pair unless the query produced no cursor at all.
		if (cursor != null && cursor.getCount() > 0) {
			user.setUid(cursor.getLong(cursor.getColumnIndex(UserColumns.UID)));
			user.setFid(cursor.getLong(cursor.getColumnIndex(UserColumns.FID)));
			user.setRemark(cursor.getString(cursor.getColumnIndex(UserColumns.COMMENT)));
			user.setUsername(cursor.getString(cursor.getColumnIndex(UserColumns.USERNAME)));
			user.setRealname(cursor.getString(cursor.getColumnIndex(UserColumns.REALNAME)));
			user.setNickname(cursor.getString(cursor.getColumnIndex(UserColumns.NICKNAME)));
			user.setSign(cursor.getString(cursor.getColumnIndex(UserColumns.SIGN)));
			user.setType(cursor.getInt(cursor.getColumnIndex(UserColumns.TYPE)));
			user.setIsgetall(cursor.getInt(cursor.getColumnIndex(UserColumns.ISGETALL)));
			user.setFriend_updatetime(cursor.getInt(cursor.getColumnIndex(UserColumns.FRIEND_UPDATETIME)));
			// Every column read here must be in the projection, because getColumnIndex returns -1
			// for a missing column.
			user.setIsadmin(cursor.getInt(cursor.getColumnIndex(UserColumns.ISADMIN)));
		}
		return user;
	}

	@Override
	public Object mapRow(Cursor cursor, int rowNum)
	{
		return readUser(cursor, rowNum);
	}
}
