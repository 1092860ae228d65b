/*
 * Uses the same execution pattern as SqliteHelper, but against the 91uap database from
 * UapDbManager: each call attaches a writable or readable database to the builder and then runs
 * it. queryOne and queryList also map rows, passing each one to a RowMapper and closing the
 * cursor. query returns its cursor open, and the caller must close it.
 */
package com.nd.tq.home.im.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SqliteTemplate
{
	private boolean	debug	= false;

	public long insert(SqlBuilder builder)
	{
		SQLiteDatabase db = UapDbManager.getDatabase(true);
		builder.setDatabase(db);
		long result = builder.executeInsert();
		if (debug) {
			Log.v("SqliteTemplate", (result != -1 ? "[Success] " : "[Fail] ") + "Insert "
					+ builder.getValues().toString());
		}
		return result;
	}

	public Object queryOne(SqlBuilder builder, RowMapper mapper)
	{
		SQLiteDatabase db = UapDbManager.getDatabase(false);
		builder.setDatabase(db);
		Cursor cursor = builder.query();
		Object result = null;
		if (cursor != null) {
			cursor.moveToFirst();
			// The mapper receives the row count, not a row number, which lets HeaderRowMapper and
			// UserRowMapper detect an empty result; moveToFirst on an empty cursor just returns
			// false.
			result = mapper.mapRow(cursor, cursor.getCount());
			cursor.close();
		}
		return result;
	}

	public List queryList(SqlBuilder builder, RowMapper mapper)
	{
		List result = new ArrayList();
		Cursor cursor = query(builder);
		// Row numbers passed to the mapper start at 1, and moveToNext from the initial position
		// visits every row exactly once.
		int index = 1;
		while (cursor.moveToNext()) {
			Object o = mapper.mapRow(cursor, index++);
			result.add(o);
		}
		cursor.close();
		return result;
	}

	public boolean delete(SqlBuilder builder)
	{
		SQLiteDatabase db = UapDbManager.getDatabase(true);
		builder.setDatabase(db);
		int result = builder.executeDelete();
		if (debug) {
			Log.v("SqliteTemplate", (result > 0 ? "[Success] " : "[Fail] ") + "Delete "
					+ builder.toString());
		}
		return result > 0;
	}

	public Cursor query(SqlBuilder builder)
	{
		SQLiteDatabase db = UapDbManager.getDatabase(false);
		builder.setDatabase(db);
		return builder.query();
	}

	public int update(SqlBuilder builder)
	{
		SQLiteDatabase db = UapDbManager.getDatabase(true);
		builder.setDatabase(db);
		// Returns the number of rows changed.
		return builder.executeUpdate();
	}
}
