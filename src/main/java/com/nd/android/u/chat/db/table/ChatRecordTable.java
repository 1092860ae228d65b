/*
 * Constant schema for the one-to-one chat record table: its table name, column names, a projection
 * array, the CREATE TABLE statement and two index statements. Compared with the group table, it
 * adds uidto and three approval columns (approvalResult, approvalType and approvalStr) and keeps
 * gid as text. The column constants feed both TABLD_COLUMNS and CREATE_TABLE, so each new column
 * has to be added to both. The order of cursor columns differs between the projection and the
 * table definition.
 */
package com.nd.android.u.chat.db.table;

import android.provider.BaseColumns;

/**
 * 聊天记录表
 */
public class ChatRecordTable implements BaseColumns{

	
	public final static String TABLE_NAME = "uu_chatrecord";
	public final static String TAG = "ChatRecordTable";
	
	public final static String FIELD_ID = "_id";
	public final static String FIELD_CREATEDAT = "createdat";
	public final static String FIELD_UIDFROM = "uidfrom";
	public final static String FIELD_UIDTO = "uidto";
	public final static String FIELD_UID = "uid";
	public final static String FIELD_TYPE = "type";
	public final static String FIELD_GROUPTYPE = "grouptype";
	public final static String FIELD_MESSAGE = "message";
	public final static String FIELD_IFREAD = "ifread";
	public final static String FIELD_MSGSEQ = "msgseq";
	public final static String FIELD_EXTRAFLAG = "extraflag";
	/**
	 * These three names are mixed-case, unlike the rest. SQLite column names are case-insensitive,
	 * so queries still match them.
	 */
	public final static String FIELD_APPROVALRESULT = "approvalResult";
	public final static String FIELD_APPROVALTYPE = "approvalType";
	public final static String FIELD_APPROVALSTR = "approvalStr";
	public final static String FIELD_GID = "gid";
	public final static String FIELD_MSGID = "msgid";

	/**
	 * Cursor indexes follow this order: type before uid, and extraflag, grouptype and the approval
	 * columns before gid and msgid.
	 */
	public final static String[] TABLD_COLUMNS = new String[] {
			FIELD_ID,
			FIELD_CREATEDAT,
			FIELD_UIDFROM,
			FIELD_UIDTO,
			FIELD_TYPE,
			FIELD_UID,
			FIELD_MESSAGE,
			FIELD_IFREAD,
			FIELD_MSGSEQ,
			FIELD_EXTRAFLAG,
			FIELD_GROUPTYPE,
			FIELD_APPROVALRESULT,
			FIELD_APPROVALTYPE,
			FIELD_APPROVALSTR,
			FIELD_GID,
			FIELD_MSGID,
	};
	
	/**
	 * The approval columns are declared as integer, integer and text. The column string for each
	 * ends with "," with no space, which SQLite accepts. Only createdat is NOT NULL.
	 */
	public final static String CREATE_TABLE = "create table " + TABLE_NAME + " ("
	+ FIELD_ID + " integer primary key autoincrement, "
	+ FIELD_CREATEDAT + " integer not null, "
	+ FIELD_UIDFROM + " BIGINT, "
	+ FIELD_UIDTO + " BIGINT, "
	+ FIELD_UID + " BIGINT, "
	+ FIELD_GROUPTYPE + " BIGINT, "
	+ FIELD_TYPE + " integer, "
	+ FIELD_MESSAGE + " text, "
	+ FIELD_IFREAD + " integer, "
	+ FIELD_MSGSEQ + " text, "
	+ FIELD_GID + " text, "
	+ FIELD_APPROVALRESULT + " integer,"
	+ FIELD_APPROVALTYPE + " integer,"
	+ FIELD_APPROVALSTR + " text,"
	+ FIELD_MSGID + " BIGINT, "
	+ FIELD_EXTRAFLAG + " integer )";
	
	/**
	 * This composite index helps only queries that constrain uid first, for example uid alone or
	 * uid together with type.
	 */
	public final static String CREATE_INDEX = "CREATE INDEX " + TABLE_NAME + "_INDEX1" + " ON " + TABLE_NAME + "(uid,type)";
	/**
	 * Same column list as the group table's second index, but the index name is derived from this
	 * table's name.
	 */
	public final static String CREATE_INDEX_2 = "CREATE INDEX " + TABLE_NAME + "_INDEX2" + " ON " + TABLE_NAME + "(createdat,msgid,uidfrom,message)";
}
