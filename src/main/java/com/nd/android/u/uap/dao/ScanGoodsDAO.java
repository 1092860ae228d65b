package com.nd.android.u.uap.dao;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Rows in uu_scangoods are matched by guid, goodstype and uid together, so the same guid may exist
 * under different types or users.
 */
public interface ScanGoodsDAO {
	/**
	 * 向数据库表“uu_scangoods”中插入记录
	 * 
	 * @param value
	 */
	public long insertScanInfo(ContentValues value);

	/**
	 * 删除表“uu_scangoods”中指定用户的所有记录
	 * 
	 * @param uid
	 */
	public boolean deleteAllScanInfo(String uid);

	/**
	 * 验证数据库表“uu_scangoods” 中指定条件下的记录是否存在
	 * 
	 * @param value
	 */
	public boolean isExists(ContentValues value);

	/**
	 * 更新表“uu_scangoods”
	 */
	public boolean updateScanInfo(ContentValues value);
	
	/**
	 * 取出 指定用户的所有扫描商品的信息
	 * 
	 * @param uid
	 */
	public Cursor findAllScanInfos(String uid);

}
