/*
 * Constant schema for the group chat record SQLite table: its name, column names, a column
 * projection array, the CREATE TABLE statement and two index statements. The column constants are
 * reused by both TABLD_COLUMNS and CREATE_TABLE, so a new column has to be added to each of them.
 */
package com.nd.android.u.chat.db.table;

import android.provider.BaseColumns;

/**群组聊天记录表 
 */
public class ChatGroupRecordTable implements BaseColumns{
	
	public final static String TABLE_NAME = "uu_chatgrouprecord";
	public final static String TAG = "ChatGroupRecordTable";
	
	/**
	 * Same string as BaseColumns._ID, which the class also inherits.
	 */
	public final static String FIELD_ID = "_id";
	public final static String FIELD_CREATEDAT = "createdat";
	public final static String FIELD_UIDFROM = "uidfrom";
	public final static String FIELD_GROUPTYPE = "grouptype";
	public final static String FIELD_UID = "uid";
	public final static String FIELD_TYPE = "type";
	public final static String FIELD_MESSAGE = "message";
	public final static String FIELD_GID = "gid";
	public final static String FIELD_IFREAD = "ifread";
	public final static String FIELD_MSGSEQ = "msgseq";
	public final static String FIELD_MSGID = "msgid";
	public final static String FIELD_EXTRAFLAG = "extraflag";


	/**
	 * Cursor column indexes follow this array's order, not the CREATE_TABLE order: here type comes
	 * before uid and extraflag before msgid.
	 */
	public final static String[] TABLD_COLUMNS = new String[] {
			FIELD_ID,
			FIELD_CREATEDAT,
			FIELD_UIDFROM,
			FIELD_GROUPTYPE,
			FIELD_TYPE,
			FIELD_UID,
			FIELD_MESSAGE,
			FIELD_GID,
			FIELD_IFREAD,
			FIELD_MSGSEQ,
			FIELD_EXTRAFLAG,
			FIELD_MSGID,
	};
	
	/**
	 * Only createdat is NOT NULL, so every insert must supply it. gid and msgseq are stored as
	 * text, while the user ids and msgid are BIGINT.
	 */
	public final static String CREATE_TABLE = "create table " + TABLE_NAME + " ("
	+ FIELD_ID + " integer primary key autoincrement, "
	+ FIELD_CREATEDAT + " integer not null, "
	+ FIELD_UIDFROM + " BIGINT, "
	+ FIELD_GROUPTYPE + " BIGINT, "
	+ FIELD_UID + " BIGINT, "
	+ FIELD_TYPE + " integer, "
	+ FIELD_MESSAGE + " text, "
	+ FIELD_GID + " text, "
	+ FIELD_IFREAD + " integer, "
	+ FIELD_MSGSEQ + " text, "
	+ FIELD_MSGID + " BIGINT, "
	+ FIELD_EXTRAFLAG + " integer )"; 
	
	/**
	 * SQLite can use this composite index only for queries that constrain its leading column uid.
	 */
	public final static String CREATE_INDEX = "CREATE INDEX " + TABLE_NAME + "_INDEX1" + " ON " + TABLE_NAME + "(uid,gid,uidfrom)";
	/**
	 * Leads with createdat, so it can serve time-ordered scans; msgid, uidfrom and message follow.
	 */
	public final static String CREATE_INDEX_2 = "CREATE INDEX " + TABLE_NAME + "_INDEX2" + " ON " + TABLE_NAME + "(createdat,msgid,uidfrom,message)";

}
