/*
 * Saves, deletes and lists a user's scanned goods rows in uu_scangoods.
 */
package com.nd.tq.home.im.store;

import android.content.ContentValues;
import android.database.Cursor;

public interface ScanGoodsDao
{
	public long insert(ContentValues values);

	public boolean deleteByUid(String uid);

	public Cursor queryByUid(String uid);
}
