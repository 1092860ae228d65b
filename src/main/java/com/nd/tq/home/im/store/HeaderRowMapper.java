/*
 * Turns the current row of a uu_header cursor into a UserRecord, reading the columns that
 * HeaderDaoImpl.toValues writes.
 */
package com.nd.tq.home.im.store;

import android.database.Cursor;

import com.nd.tq.home.im.business.UserRecord;

final class HeaderRowMapper implements RowMapper
{

	public UserRecord readHeader(Cursor cursor, int rowNum)
	{
		UserRecord user = null;
		// An empty cursor yields null, so HeaderDaoImpl.find returns null for an unknown uid.
		if (cursor != null && cursor.getCount() != 0) {
			user = new UserRecord();
			user.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
			user.setName(cursor.getString(cursor.getColumnIndex("url")));
			user.setRemark(cursor.getString(cursor.getColumnIndex("checkcode")));
		}
		return user;
	}

	@Override
	public Object mapRow(Cursor cursor, int rowNum)
	{
		return readHeader(cursor, rowNum);
	}
}
