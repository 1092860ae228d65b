/*
 * Defines the uu_header table, which stores an avatar URL and a check code per user id, and maps a
 * cursor row back to a HeaderImage. CREATE_TABLE and CREATE_INDEX are SQL for building the table,
 * and parseCursor reads columns by the same name constants, so renaming a field constant changes
 * both the schema and the reading code.
 */
package com.nd.android.u.uap.db.table;

import android.database.Cursor;
import android.provider.BaseColumns;

import com.nd.android.u.uap.bean.HeaderImage;

/**
 * 表uu_header的结构
 *
 */
public class HeaderImageTable implements BaseColumns {

	public static final String TAG = "HeadImageTable";
	
	/**
	 * uid
	 */
	public static final String FIELD_UID = "uid";
	/**
	 * 头像地址
	 */
	public static final String FIELD_URL = "url";
	/**
	 * 此次头像的唯一标示
	 */
	public static final String FIELD_CHECKCODE = "checkcode";
	
	/**
	 * 头像表对应的数据库表名
	 */
	public static final String TABLE_NAME = "uu_header";

	/**
	 * uid is declared not null, so every insert must supply it; url and checkcode may be left
	 * null.
	 */
	public static final String CREATE_TABLE = "create table " + TABLE_NAME
			+ " (_id integer primary key autoincrement, " + FIELD_UID
			+ " long not null ," + FIELD_URL + " text, " +FIELD_CHECKCODE+" text )";

	/**
	 * 创建表索引
	 */
	public static final String CREATE_INDEX = "CREATE INDEX " + TABLE_NAME
				+ "_INDEX1 ON " + TABLE_NAME + "(" + FIELD_UID + ")";
	
	/**
	 * 表的字段
	 */
	public static final String[] TABLE_COLUMNS = { _ID, FIELD_UID,
			FIELD_URL,FIELD_CHECKCODE };
	
	/**
	 * 从cursor中获取头像信息
	 * 
	 * @param cursor
	 *            Cursor
	 * @return HeaderImage
	 */
	public static HeaderImage parseCursor(Cursor cursor) {
		HeaderImage headerimage ;
		// Reads the row the cursor already sits on, so the caller must move it to a row first; a
		// null cursor or one with zero rows returns null.
		if (cursor != null && cursor.getCount() != 0) {
			headerimage = new HeaderImage();
			headerimage.setUid(cursor.getInt(cursor.getColumnIndex(FIELD_UID)));
			headerimage.setUrl(cursor.getString(cursor.getColumnIndex(FIELD_URL)));
			headerimage.setCheckcode(cursor.getString(cursor.getColumnIndex(FIELD_CHECKCODE)));
			
		}else{
			headerimage=null;
		}
		return headerimage;
	}
}
