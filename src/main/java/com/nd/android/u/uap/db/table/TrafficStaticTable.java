/*
 * Describes the uu_trafficstatic table of traffic records and maps one cursor row to a
 * TrafficStatic. Each record holds a network type, a traffic amount, a receive/send flag, a user
 * id, a last online time and a creation date. The date is read back through
 * UDatabase.DB_DATE_FORMATTER, so stored text must match that formatter for parseCursor to recover
 * it.
 */
package com.nd.android.u.uap.db.table;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.nd.android.u.uap.bean.TrafficStatic;
import com.nd.android.u.uap.db.UDatabase;

import java.text.ParseException;

public class TrafficStaticTable implements BaseColumns {
	public static final String TAG = "TrafficStaticTable";

	/**
	 * _id字段名称
	 */
	public static final String FIELD_ID = "_id";
	/**
	 * 网络类型
	 */
	public static final String FIELD_NETWORKTYPE = "networktype";

	/**
	 * 流量大小
	 */
	public static final String FIELD_COUNT = "count";
	/**
	 * 接收与发送类型
	 */
	public static final String FIELD_RECSENTYPE = "recsentype";

	/**
	 * 更新时间
	 */
	public static final String FIELD_CREATEDAT = "createdAt";
	/**
	 * 用户ID
	 */
	public static final String FIELD_UID = "uid";
	/**
	 * 最后一次在线时间
	 */
	public static final String FIELD_ONLINETIME = "onlinetime";
	/**
	 * 流量统计表对应的数据库表名
	 */
	public static final String TABLE_NAME = "uu_trafficstatic";

	/**
	 * createdAt is the only not-null column besides the key, so a row cannot be inserted without a
	 * date.
	 */
	public static final String CREATE_TABLE = "create table " + TABLE_NAME
			+ " (" + FIELD_ID + " integer primary key autoincrement , "
			+ FIELD_NETWORKTYPE + " integer, " + FIELD_COUNT + " integer, "
			+ FIELD_RECSENTYPE + " integer, " + FIELD_UID + " BIGINT, "
			+ FIELD_ONLINETIME + " BIGINT, " + FIELD_CREATEDAT
			+ " date not null)";

	public static final String CREATE_INDEX = "CREATE INDEX " + TABLE_NAME
			+ "_INDEX1 ON " + TABLE_NAME + "(" + FIELD_UID + ")";

	/**
	 * 表字段
	 */
	public static final String[] TABLD_COLUMNS = { _ID, FIELD_NETWORKTYPE,
			FIELD_COUNT, FIELD_RECSENTYPE, FIELD_CREATEDAT, FIELD_UID,
			FIELD_ONLINETIME };

	/**
	 * 从Cursor中获取流量统计记录
	 * 
	 * @param cursor
	 *            Cursor
	 * @return TrafficStatic
	 */
	public static TrafficStatic parseCursor(Cursor cursor) {
		// Reads the cursor's current row, so the caller must already have moved the cursor onto a
		// row.
		TrafficStatic trafficstatic;
		if (cursor != null && cursor.getCount() != 0) {
			trafficstatic = new TrafficStatic();
			try {
				// A date that fails to parse is only logged: createdAt stays unset and the
				// remaining fields are still filled in.
				trafficstatic.setCreatedAt(UDatabase.DB_DATE_FORMATTER
						.parse(cursor.getString(cursor
								.getColumnIndex(FIELD_CREATEDAT))));
			} catch (ParseException e) {
				Log.v(TAG, "聊天记录的时间获取失败");
			}
			trafficstatic.setUid(cursor.getLong(cursor
					.getColumnIndex(FIELD_UID)));
			trafficstatic.setOnlinetime(cursor.getLong(cursor
					.getColumnIndex(FIELD_ONLINETIME)));
			trafficstatic.setNetworktype(cursor.getInt(cursor
					.getColumnIndex(FIELD_NETWORKTYPE)));
			trafficstatic.setCount(cursor.getInt(cursor
					.getColumnIndex(FIELD_COUNT)));
			trafficstatic.setRecsentype(cursor.getInt(cursor
					.getColumnIndex(FIELD_RECSENTYPE)));
		} else {
			// A null or empty cursor yields null, so callers must check the result.
			trafficstatic = null;
			Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
		}
		return trafficstatic;
	}
}
