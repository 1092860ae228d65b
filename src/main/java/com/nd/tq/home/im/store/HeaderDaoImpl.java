/*
 * Keeps uu_header rows in the 91uap database, storing a UserRecord's name in url and its remark in
 * checkcode. insert calls exists first and writes only for a uid not yet present, while find reads
 * the row back through HeaderRowMapper.
 */
package com.nd.tq.home.im.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.tq.home.im.business.UserRecord;

public class HeaderDaoImpl implements HeaderDao
{
	private SqliteTemplate	template	= new SqliteTemplate();

	private ContentValues toValues(UserRecord record)
	{
		ContentValues values = new ContentValues();
		values.put("uid", record.getUid());
		values.put("url", record.getName());
		values.put("checkcode", record.getRemark());
		return values;
	}

	@Override
	public long insert(UserRecord udowHeader)
	{
		// -1 is returned both when the insert fails and when the uid is already present, so
		// callers cannot tell the two apart.
		long result = -1;

		if (false == exists(udowHeader.getUid())) {
			SqlBuilder builder = new SqlBuilder();
			builder.insertInto("uu_header").values(toValues(udowHeader));
			result = template.insert(builder);
		}
		return result;
	}

	@Override
	public UserRecord find(long uid)
	{
		SqlBuilder builder = new SqlBuilder();
		builder.from("uu_header", null).where("uid = ?", uid);
		return (UserRecord) template.queryOne(builder, new HeaderRowMapper());
	}

	public boolean exists(long uid)
	{
		SQLiteDatabase db = UapDbManager.getDatabase(false);
		SqlBuilder builder = new SqlBuilder(db);
		// Only _id is selected, since the row count alone decides the result.
		builder.from("uu_header", new String[] { "_id" });
		builder.where("uid = ?", uid);
		Cursor cursor = builder.query();
		boolean result = cursor != null && cursor.getCount() > 0;
		cursor.close();
		return result;
	}
}
