/*
 * Defines the 91uap database at version 1, holding the uu_userInfo, uu_header, tb_verifacation and
 * uu_scangoods tables. SQLiteOpenHelper calls onCreate when the file is first made. When the
 * stored version is older, onUpgrade drops every table through dropTables and rebuilds them with
 * onCreate, discarding all stored users, headers, verifications and scans. Most column names come
 * from UserColumns, VerificationColumns and ScanGoodsColumns, so renaming one of those constants
 * changes the schema.
 */
package com.nd.tq.home.im.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class UapDbHelper extends SQLiteOpenHelper
{

	public UapDbHelper(Context context)
	{
		this(context, "91uap", 1);
	}

	public UapDbHelper(Context context, String name, int version)
	{
		this(context, name, null, version);
	}

	public UapDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	/**
	 * This must name every table that onCreate creates, because its create table statements have
	 * no IF NOT EXISTS and would fail on any table left in place during an upgrade.
	 */
	private void dropTables(SQLiteDatabase db)
	{
		db.execSQL("DROP TABLE IF EXISTS uu_userInfo");
		db.execSQL("DROP TABLE IF EXISTS uu_header");
		db.execSQL("DROP TABLE IF EXISTS tb_verifacation");
		db.execSQL("DROP TABLE IF EXISTS uu_scangoods");
	}

	@Override
	public synchronized void close()
	{
		super.close();
	}

	/**
	 * The index names are fixed, so this can only run on a database without these tables; dropping
	 * a table in SQLite also drops its indexes, which lets onUpgrade rerun it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// create uu_userInfo table
		db.execSQL("create table " + "uu_userInfo" + " (" + UserColumns._ID
				+ " integer primary key autoincrement, " + UserColumns.UID + " integer not null ,"
				+ UserColumns.FID + " integer not null, " + UserColumns.NICKNAME + " text, "
				+ UserColumns.COMMENT + " text, " + UserColumns.USERNAME + " text, "
				+ UserColumns.REALNAME + " text, " + UserColumns.CHECK_CODE + " text, "
				+ UserColumns.DIRECTION + " integer, " + UserColumns.SIGN + " text, "
				+ UserColumns.TYPE + " integer, " + UserColumns.TIME
				+ " date ," + UserColumns.ISGETALL + " integer ,"+ UserColumns.RECEIVE_GROUP_MSG+" integer ,"+UserColumns.ISADMIN
				+" integer, " + UserColumns.FRIEND_UPDATETIME + " integer "
				+ " )");

		// create uu_header table
		db.execSQL("create table " + "uu_header" + " (" + "_id"
				+ " integer primary key autoincrement, " + "uid"
				+ " long not null ," + "url" + " text, "
				+ "checkcode" + " text "
				+ ")");
		
		// create Verifacation table
		db.execSQL("create table " + "tb_verifacation" + " (" + VerificationColumns._ID
				+ " integer primary key autoincrement, " + VerificationColumns.UID
				+ " integer not null ," + VerificationColumns.FID + " integer not null ,"
				+ VerificationColumns.TYPE + " integer not null, " + VerificationColumns.ISREAD
				+ " integer not null, " + VerificationColumns.MSG + " text, " + VerificationColumns.TIME
				+ " integer "
				+ " )");
		
		// create scangoods table
		db.execSQL("create table " + "uu_scangoods" + " (" + ScanGoodsColumns._ID
				+ " integer primary key autoincrement, " + ScanGoodsColumns.UID
				+ " text not null, " + ScanGoodsColumns.GUID + " text not null,"
				+ ScanGoodsColumns.GOODSTYPE + " text, " + ScanGoodsColumns.GOODSNAME + " text, "
				+ ScanGoodsColumns.IMAGEURL + " text, " + ScanGoodsColumns.SCANTIME + " text, "
				+ ScanGoodsColumns.SCANURL + " text "
				+" )");
		
		// create indexes
		db.execSQL("CREATE INDEX uu_userInfo_INDEX1 ON uu_userInfo("+UserColumns.UID+")");
		// uu_header.uid is declared long, which SQLite's affinity rules treat as NUMERIC, and this
		// index serves HeaderDaoImpl.exists and find, which both filter on uid.
		db.execSQL("CREATE INDEX uu_header_INDEX1 ON uu_header(uid)");
		// The descending scantime index matches the scantime DESC ordering used by
		// ScanGoodsDaoImpl.queryByUid.
		db.execSQL("CREATE INDEX uu_scangoods_INDEX1 ON uu_scangoods("+ScanGoodsColumns.SCANTIME+" DESC)");
	}

	@Override
	public void onOpen(SQLiteDatabase db)
	{
		super.onOpen(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		dropTables(db);
		onCreate(db);
	}
}
