/*
 * Declares the uu_scangoods table of scanned goods per user: column names, the SQL for the table
 * and its index, and the column list for queries. Nothing here parses rows, so callers read
 * columns by these names themselves.
 */
package com.nd.android.u.uap.db.table;

import android.provider.BaseColumns;

public class ScanGoodsTable implements BaseColumns {
	public static final String TAG = "ScanGoodsTable";

	/**
	 * 用户ID
	 */
	public static final String FIELD_UID = "uid";

	/**
	 * 物品零售编码
	 */
	public static final String FIELD_GUID = "guid";
	/**
	 * Holds the same "_id" value as BaseColumns._ID, so either constant names the primary key.
	 */
	public static final String FIELD_ID = "_id";
	/**
	 * 商品类别
	 */
	public static final String FIELD_GOODSTYPE = "goodstype";
	/**
	 * 商品名称
	 */
	public static final String FIELD_GOODSNAME = "goodsname";
	/**
	 * 商品图片地址
	 */
	public static final String FIELD_IMAGEURL = "imageurl";
	/**
	 * 扫描时间
	 */
	public static final String FIELD_SCANTIME = "scantime";

	/**
	 * 扫描商品表对应的数据库表名
	 */
	public static final String TABLE_NAME = "uu_scangoods";

	/**
	 * uid and guid are both not-null text columns, so an insert without either fails; scan time is
	 * stored as text, and the index orders it latest first.
	 */
	public static final String CREATE_TABLE = "create table " + TABLE_NAME
			+ " (" + FIELD_ID + " integer primary key autoincrement, "
			+ FIELD_UID + " text not null, " + FIELD_GUID + " text not null,"
			+ FIELD_GOODSTYPE + " text, " + FIELD_GOODSNAME + " text, "
			+ FIELD_IMAGEURL + " text, " + FIELD_SCANTIME + " text )";

	/**
	 * 创建表索引
	 */
	public static final String CREATE_INDEX = "CREATE INDEX " + TABLE_NAME
			+ "_INDEX1 ON " + TABLE_NAME + "(" + FIELD_SCANTIME + " DESC)";

	/**
	 * 表的字段
	 */
	public static final String[] TABLE_COLUMNS = { _ID, FIELD_UID, FIELD_GUID,
			FIELD_GOODSTYPE, FIELD_GOODSNAME, FIELD_IMAGEURL, FIELD_SCANTIME };
}
