/*
 * Process-wide holder for the 91uap helper used by SqliteTemplate and the DAOs. getInstance must
 * be called with a Context before the static getDatabase, because helper is null until the
 * constructor runs.
 */
package com.nd.tq.home.im.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class UapDbManager
{
	private static UapDbManager		instance		= null;
	private static UapDbHelper		helper			= null;
	/**
	 * Uses a 24-hour pattern and is a single instance shared by every caller.
	 */
	public static final DateFormat	DATE_FORMAT		= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private Context					context			= null;

	private UapDbManager(Context context)
	{
		this.context = context;
		helper = new UapDbHelper(context);
	}

	public static SQLiteDatabase getDatabase(boolean readWrite)
	{
		return readWrite ? helper.getWritableDatabase() : helper.getReadableDatabase();
	}

	public static synchronized UapDbManager getInstance(Context context)
	{
		if (null == instance) {
			instance = new UapDbManager(context);
		}
		return instance;
	}

	public void close()
	{
		if (instance != null) {
			helper.close();
			instance = null;
		}
	}
}
