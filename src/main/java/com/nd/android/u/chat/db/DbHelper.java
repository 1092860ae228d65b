package com.nd.android.u.chat.db;

import android.database.Cursor;

import com.nd.tq.home.im.store.SqlBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs SqlBuilder statements on the chat database.
 */
public class DbHelper {
	public long insert(SqlBuilder builder) {
		builder.setDatabase(ConnectionManager.getConnection(true));
		return builder.executeInsert();
	}

	public boolean delete(SqlBuilder builder) {
		builder.setDatabase(ConnectionManager.getConnection(true));
		return builder.executeDelete() > 0;
	}

	public int update(SqlBuilder builder) {
		builder.setDatabase(ConnectionManager.getConnection(true));
		return builder.executeUpdate();
	}

	/** The caller closes the cursor. */
	public Cursor query(SqlBuilder builder) {
		builder.setDatabase(ConnectionManager.getConnection(false));
		return builder.query();
	}

	/** Every row mapped in cursor order. */
	public List queryList(SqlBuilder builder, RowMapper mapper) {
		List result = new ArrayList();
		Cursor cursor = query(builder);
		if (cursor != null) {
			int row = 0;
			while (cursor.moveToNext()) {
				result.add(mapper.mapRecord(cursor, row++));
			}
			cursor.close();
		}
		return result;
	}
}
