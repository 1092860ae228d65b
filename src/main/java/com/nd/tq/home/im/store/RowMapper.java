/*
 * Converts the cursor's current row into one object for SqliteTemplate queries.
 */
package com.nd.tq.home.im.store;

import android.database.Cursor;

public interface RowMapper
{
	Object mapRow(Cursor cursor, int rowNum);
}
