package com.nd.android.u.chat.db;

import android.database.Cursor;

/**
 * Turns the current row of a chat-database cursor into a record.
 */
public interface RowMapper {
	Object mapRecord(Cursor cursor, int row);
}
