/*
 * Runs SqlBuilder statements against the 91analytics database. Each method fetches a database from
 * AnalyticsDbManager, attaches it to the builder and executes it, so
 * AnalyticsDbManager.getInstance must have run first.
 */
package com.nd.tq.home.im.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class SqliteHelper
{
	/**
	 * Set to true to log each insert and delete result under the tag SqliteHelper.
	 */
	private boolean	debug	= false;

	public long insert(SqlBuilder builder)
	{
		SQLiteDatabase db = AnalyticsDbManager.getDatabase(true);
		builder.setDatabase(db);
		long result = builder.executeInsert();
		if (debug) {
			Log.v("SqliteHelper", (result != -1 ? "[Success] " : "[Fail] ") + "Insert "
					+ builder.getValues().toString());
		}
		return result;
	}
	
	public boolean delete(SqlBuilder builder)
	{
		SQLiteDatabase db = AnalyticsDbManager.getDatabase(true);
		builder.setDatabase(db);
		int result = builder.executeDelete();
		if (debug) {
			Log.v("SqliteHelper", (result > 0 ? "[Success] " : "[Fail] ") + "Delete "
					+ builder.toString());
		}
		// Deleting zero rows reports false, even when the statement itself ran without error.
		return result > 0;
	}

	public Cursor query(SqlBuilder builder)
	{
		SQLiteDatabase db = AnalyticsDbManager.getDatabase(false);
		builder.setDatabase(db);
		return builder.query();
	}
}
