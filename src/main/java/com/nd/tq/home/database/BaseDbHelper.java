/*
 * Abstract DbHelper that keeps one SQLiteDatabase in the database field, filled by the subclass's
 * openDatabase when init is called and reset by close. execSql and query run against that field
 * and turn SQL errors into a log line plus a nonzero code or a null cursor instead of an
 * exception. tableExists and hasColumn take the database as a parameter because ConfigOpenHelper
 * calls ensureTables from onOpen while getWritableDatabase is still running, before the field is
 * assigned.
 */
package com.nd.tq.home.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public abstract class BaseDbHelper implements DbHelper {

    protected String tag = "BaseDBHelper";

    protected ConfigOpenHelper helper = null;
    protected SQLiteDatabase database = null;
    protected String currentName = null;

    /**
     * 关闭游标Cursor
     *
     * @param cursor
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }

    }

    /**
     * Doubles each single quote so the text can sit inside a quoted SQL literal, e.g. O'Neil
     * becomes O''Neil. A null input returns the four letters null, which inside quotes is stored
     * as text rather than SQL NULL.
     */
    public static String escapeQuotes(String szSql) {
        if (szSql == null)
            return "null";
        if (szSql.indexOf("'") >= 0) {
            szSql = szSql.replaceAll("'", "''");
        }

        return szSql;
    }


    public int init(Context context, String name) {
        return openDatabase(context, name);
    }

    /**
     * @see DbHelper#execSql(java.lang.String)
     */
    public int execSql(String sqlCmd) {
        // Returns 0 on success. Only SQLException is caught and turned into the nonzero code; any
        // other runtime exception still propagates.
        int nRet = 0;
        try {
            database.execSQL(sqlCmd);
        } catch (SQLException e) {
            Log.v(tag, e.getMessage() + " sqlcmd=" + sqlCmd);
            // string resource id of the error message
            nRet = 2131100267;
        }
        return nRet;
    }

    /**
     * @see DbHelper#query(java.lang.String)
     */
    public Cursor query(String sCmd) {
        return rawQuery(sCmd, null);
    }

    /**
     * Any exception, including one for a malformed statement, is logged and yields null, so
     * callers must null-check the returned cursor.
     */
    public Cursor rawQuery(String sCmd, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sCmd, selectionArgs);
        } catch (Exception ex) {
            Log.v(tag, ex.getMessage() + " sqlcmd=" + sCmd);
        }
        return cursor;
    }



    /**
     * @see DbHelper#onUpgrade(android.database.sqlite.SQLiteDatabase,
     *      int, int)
     */
    public void onUpgrade(SQLiteDatabase db, int oldDBVersion, int nDBVersion) {
    }

    /**
     * Closing the helper closes its database. Clearing both fields sends the next openDatabase
     * into its reopen branch.
     */
    public void close() {
        if (helper != null) {
            helper.close();
        }
        currentName = null;
        database = null;
    }


    public boolean tableExists(SQLiteDatabase db, String table) {
        boolean bExist = true;
        Cursor cr = null;
        String SQL_IF_TABLE_EXISTS = "select count(*) as number from "
                + "sqlite_master where type='table' and name=?";
        try {
            cr = db.rawQuery(SQL_IF_TABLE_EXISTS, new String[] { table });
            if (cr != null && cr.getCount() > 0) {
                cr.moveToFirst();
                bExist = (0 < cr.getInt(0));
                return bExist;
            }
            return false;
        } finally {
            closeCursor(cr);
        }
    }

    public boolean hasColumn(SQLiteDatabase db, String table, String column) {
        boolean exist = true;
        Cursor cursor = null;
        // The condition 1=2 matches no row, but the cursor still carries the table's column names,
        // so getColumnIndex returns -1 only for an absent column. The table must exist, or
        // rawQuery throws.
        String sqlcmd = "select * from " + table + " where 1=2";
        try {
            cursor = db.rawQuery(sqlcmd, null);
            if (cursor != null) {
                int index = cursor.getColumnIndex(column);
                exist = index >= 0;
            } else {
                exist = false;
            }
        } finally {
            closeCursor(cursor);
        }
        return exist;
    }

    protected abstract int openDatabase(Context context, String name);

}
