package com.nd.android.u.chat.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * The connection to the chat database (UDatabase, "91uchat.cfg"), writable or read-only.
 */
public class ConnectionManager {
	public static SQLiteDatabase getConnection(boolean writeable) {
		return UDatabase.getDb(writeable);
	}
}
