/*
 * Stores analytics action records in the uu_action table of the 91analytics database: each method
 * builds a fresh SqlBuilder and passes it to one shared SqliteHelper, which attaches the database
 * and runs the statement.
 */
package com.nd.tq.home.im.store;

import android.content.ContentValues;
import android.database.Cursor;

public class ActionDaoImpl implements ActionDao
{
	private SqliteHelper helper = new SqliteHelper();

	@Override
	public long insert(ContentValues cv)
	{
		SqlBuilder sb = new SqlBuilder();
		sb.insertInto("uu_action").values(cv);
		return helper.insert(sb);
	}

	@Override
	public boolean deleteAll()
	{
		SqlBuilder sb = new SqlBuilder();
		// With no where clause every row in uu_action is removed, and an already empty table
		// returns false because SqliteHelper.delete reports success only when more than zero rows
		// go.
		sb.from("uu_action");
		return helper.delete(sb);
	}

	@Override
	public boolean deleteById(int id)
	{
		SqlBuilder sb = new SqlBuilder();
		sb.from("uu_action").where("_id" + " = ?", id);
		return helper.delete(sb);
	}

	@Override
	public Cursor queryEnded()
	{
		SqlBuilder sb = new SqlBuilder();
		// endtime 为 NULL 的行也不会被 != 匹配
		sb.from("uu_action").where("endtime" + " != ?",""); 
		// The returned cursor is left open, and the caller must close it.
		return helper.query(sb);
	}
	
}
