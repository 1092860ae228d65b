/*
 * Stores scanned goods in uu_scangoods as an upsert, where a row counts as the same scan when
 * guid, goodstype, scanurl and uid all match. insert first asks hasRecord, then either adds a row
 * or passes the values to update, which rewrites the matching rows in place. queryByUid returns an
 * open cursor sorted with the highest scantime first.
 */
package com.nd.tq.home.im.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ScanGoodsDaoImpl implements ScanGoodsDao
{
	private SqliteTemplate	template	= new SqliteTemplate();

	@Override
	public long insert(ContentValues values)
	{
		// -1 is also returned when a matching row was updated instead of inserted, so on its own
		// it does not signal failure.
		long result = -1;
		if (false == hasRecord(values)) {
			SqlBuilder builder = new SqlBuilder();
			builder.insertInto("uu_scangoods").values(values);
			result = template.insert(builder);
		}
		else {
			update(values);
		}
		return result;
	}

	@Override
	public boolean deleteByUid(String uid)
	{
		SqlBuilder builder = new SqlBuilder();
		builder.from("uu_scangoods").where(ScanGoodsColumns.UID + " = ?", uid);
		return template.delete(builder);
	}

	@Override
	public Cursor queryByUid(String uid)
	{
		SqlBuilder builder = new SqlBuilder();
		builder.from("uu_scangoods", ScanGoodsColumns.COLUMNS)
				.where(ScanGoodsColumns.UID + " = ?", uid)
				.orderBy(ScanGoodsColumns.SCANTIME + " DESC");
		return template.query(builder);
	}

	public boolean hasRecord(ContentValues values)
	{
		boolean result = false;
		// A null values object has nothing to match and counts as no record.
		if (null != values) {
			SQLiteDatabase db = UapDbManager.getDatabase(false);
			SqlBuilder builder = new SqlBuilder(db);
			// String.valueOf turns a missing key into the text "null", so a ContentValues without
			// guid matches only rows whose guid is literally "null".
			builder.from("uu_scangoods", ScanGoodsColumns.COLUMNS)
					.where(ScanGoodsColumns.GUID + " = ?", String.valueOf(values.get(ScanGoodsColumns.GUID)))
					.where(ScanGoodsColumns.GOODSTYPE + " = ?",
							String.valueOf(values.get(ScanGoodsColumns.GOODSTYPE)))
					.where(ScanGoodsColumns.SCANURL + " = ?",
							String.valueOf(values.get(ScanGoodsColumns.SCANURL)))
					.where(ScanGoodsColumns.UID + " = ?", String.valueOf(values.get(ScanGoodsColumns.UID)));
			Cursor c = builder.query();
			if (c != null && c.getCount() > 0) {
				result = true;
			}
			c.close();
		}
		return result;
	}

	public boolean update(ContentValues values)
	{
		SqlBuilder builder = new SqlBuilder();
		// The same four key columns select the rows, and every entry in values, the keys included,
		// is written back to them; true means at least one row changed.
		builder.update("uu_scangoods")
				.where(ScanGoodsColumns.GUID + " = ?", String.valueOf(values.get(ScanGoodsColumns.GUID)))
				.where(ScanGoodsColumns.GOODSTYPE + " = ?",
						String.valueOf(values.get(ScanGoodsColumns.GOODSTYPE)))
				.where(ScanGoodsColumns.SCANURL + " = ?",
						String.valueOf(values.get(ScanGoodsColumns.SCANURL)))
				.where(ScanGoodsColumns.UID + " = ?", String.valueOf(values.get(ScanGoodsColumns.UID)))
				.values(values);
		return template.update(builder) > 0;
	}
}
