/*
 * Defines and opens the 91analytics SQLite database, which holds only the uu_action table.
 * SQLiteOpenHelper calls onCreate the first time the file is opened and calls onUpgrade when the
 * stored version is older than 2. The upgrade drops and recreates the table, so any recorded
 * actions are lost.
 */
package com.nd.tq.home.im.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class AnalyticsDbHelper extends SQLiteOpenHelper
{

	public AnalyticsDbHelper(Context context)
	{
		this(context, "91analytics", 2);
	}

	public AnalyticsDbHelper(Context context, String name, int version)
	{
		this(context, name, null, version);
	}

	public AnalyticsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	private void dropTables(SQLiteDatabase db)
	{
		db.execSQL("DROP TABLE IF EXISTS uu_action");
	}

	/**
	 * All time columns are declared text, so any ordering or comparison on them is textual.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// create action table
		db.execSQL("create table "
				+ "uu_action"
				+ " ("
				+ "_id"
				+ " integer primary key autoincrement, "
				+ "uid"
				+ " text not null, "
				+ "content"
				+ " text, "
				+ "action"
				+ " text, "
				+ "actiontime"
				+ " text, "
				+ "begintime"
				+ " text, "
				+ "endtime"
				+ " text "
				+ " )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		dropTables(db);
		onCreate(db);
	}
}
