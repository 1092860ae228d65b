package com.nd.tq.home.im.store;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Access to the uu_action table in the 91analytics database.
 */
public interface ActionDao
{
	/**
	 * 写入ContentValues值到action表
	 * @param cv contentValues
	 * @return the row ID of the newly inserted row, or -1 if an error occurred
	 */
	public long insert(ContentValues cv);

	/**
	 *  删除action表的全部数据
	 */
	public boolean deleteAll();

	/**
	 * 根据id删除action表的一条数据
	 * @param id 
	 * @return 成功或失败
	 */
	public boolean deleteById(int id);

	/**
	 * 查询action表中已经结束的数据
	 * @return 返回cursor
	 */
	public Cursor queryEnded();
}
