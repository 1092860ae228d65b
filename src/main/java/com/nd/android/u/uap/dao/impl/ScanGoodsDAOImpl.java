/*
 * Keeps scanned-goods records in the uu_scangoods table, one row per combination of guid,
 * goodstype and uid. insertScanInfo checks that combination through isExists, then either inserts
 * a row or updates the matching one. findAllScanInfos returns a user's rows ordered newest scan
 * first.
 */
package com.nd.android.u.uap.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.android.u.uap.dao.ScanGoodsDAO;
import com.nd.android.u.uap.db.Query;
import com.nd.android.u.uap.db.SqliteTemplate;
import com.nd.android.u.uap.db.UDatabase;
import com.nd.android.u.uap.db.table.ScanGoodsTable;

public class ScanGoodsDAOImpl implements ScanGoodsDAO {
	private SqliteTemplate sqliteTemplate = new SqliteTemplate();

	@Override
	public long insertScanInfo(ContentValues value) {
		// Returns -1 whenever an existing row was updated instead of inserted.
		long count = -1;
		if (!isExists(value)) {
			Query query = new Query();
			query.into("uu_scangoods").values(value);
			count = sqliteTemplate.insert(query);
		} else {
			// 更新
			updateScanInfo(value);
		}
		return count;
	}

	@Override
	public boolean deleteAllScanInfo(String uid) {
		Query query = new Query();
		query.from("uu_scangoods").where("uid = ?", uid);
		return sqliteTemplate.delete(query);
	}

	@Override
	public boolean isExists(ContentValues value) {
		boolean isExists = false;
		if(value!=null){
			SQLiteDatabase db = UDatabase.getDb(false);
			Query query = new Query(db);
			// Each key is turned into text with String.valueOf, so a missing key is matched
			// against the literal text "null".
			query.from("uu_scangoods", ScanGoodsTable.TABLE_COLUMNS)
					.where("guid = ?", String.valueOf(value.get("guid")))
					.where("goodstype = ?",
							String.valueOf(value.get("goodstype")))
					.where("uid = ?", String.valueOf(value.get("uid")));

			Cursor cursor = query.select();
			if (cursor != null && cursor.getCount() > 0) {
				isExists = true;
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return isExists;
	}

	@Override
	public boolean updateScanInfo(ContentValues value) {
		Query query = new Query();
		query.setTable("uu_scangoods")
				.where("guid = ?", String.valueOf(value.get("guid")))
				.where("goodstype = ?", String.valueOf(value.get("goodstype")))
				.where("uid = ?", String.valueOf(value.get("uid"))).values(value);
		// Writes every entry of value, including the three key columns, onto the row that those
		// same keys select.
		return sqliteTemplate.upload(query) > 0;
	}

	@Override
	public Cursor findAllScanInfos(final String uid) {
		Query query = new Query();
		query.from("uu_scangoods", ScanGoodsTable.TABLE_COLUMNS)
				.where("uid = ?", uid).orderBy("scantime DESC");
		// The cursor is handed back to the caller open, not closed here.
		return sqliteTemplate.queryForCursor(query);
	}

}
