/*
 * Process-wide holder for the 91analytics helper. getInstance must run once with a Context before
 * the static getDatabase is used, because helper stays null until the constructor runs and
 * getDatabase would then throw NullPointerException.
 */
package com.nd.tq.home.im.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class AnalyticsDbManager
{
	private static AnalyticsDbManager	instance	= null;
	private static AnalyticsDbHelper	helper		= null;
	private Context				context		= null;

	private AnalyticsDbManager(Context context)
	{
		this.context = context;
		helper = new AnalyticsDbHelper(context);
	}

	public static SQLiteDatabase getDatabase(boolean readWrite)
	{
		return readWrite ? helper.getWritableDatabase() : helper.getReadableDatabase();
	}

	public static synchronized AnalyticsDbManager getInstance(Context context)
	{
		if (null == instance) {
			instance = new AnalyticsDbManager(context);
		}
		return instance;
	}

	/**
	 * Closing the helper and clearing instance lets the next getInstance build a new helper.
	 */
	public void close()
	{
		if (instance != null) {
			helper.close();
			instance = null;
		}
	}
}
