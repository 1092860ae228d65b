/*
 * Holds one process-wide handle to the SQLite store behind the chat data. getInstance builds the
 * singleton and its helper. The static getDb hands out readable or writable connections through
 * that helper, and the nested helper creates the four chat tables and their indexes. The helper
 * sits in a static field, so getInstance must run before getDb is used. close clears the singleton
 * so that the next getInstance builds a fresh helper.
 */
package com.nd.android.u.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class UDatabase {
    public final static DateFormat DB_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private static final String DATABASE_NAME = "91uchat.cfg";
    private static final int DATABASE_VERSION = 2;
    private static UDatabase instance = null;
    /**
     * Static so that the static getDb can reach it without an instance; it is reassigned every
     * time the private constructor runs.
     */
    private static DatabaseHelper mOpenHelper = null;
    private Context mContext = null;

    private UDatabase(Context context) {
        this.mContext = context;
        mOpenHelper = new DatabaseHelper(context);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; while an instance
     * exists, the context passed on later calls is ignored.
     */
    public static synchronized UDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new UDatabase(context);
        }
        return instance;
    }

    public SQLiteOpenHelper getSQLiteOpenHelper() {
        
        return mOpenHelper;
    }

    /**
     * Requires an earlier getInstance call; until then mOpenHelper is null and this dereference
     * throws NullPointerException.
     */
    public static  SQLiteDatabase getDb(boolean writeable) {
        return writeable ? mOpenHelper.getWritableDatabase() : mOpenHelper.getReadableDatabase();
    }

    public void close() {
        if (instance != null) {
            // The helper is closed before the singleton is dropped, which releases its
            // connections; afterwards getInstance must run again before further use.
            mOpenHelper.close();
            instance = null;
        }
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // Removes every row but keeps the tables and indexes, so the schema stays usable without
        // onCreate running again.
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.execSQL("DELETE FROM uu_recentcontact");
        db.execSQL("DELETE FROM uu_chatrecord");
        db.execSQL("DELETE FROM uu_chatgrouprecord");
        db.execSQL("DELETE FROM uu_collect");
    }

    private boolean deleteDatabase() {
        File dbFile = mContext.getDatabasePath(DATABASE_NAME);
        return dbFile.delete();
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        public DatabaseHelper(Context context) {
            // Chains through the three-argument constructor to the four-argument one, using the
            // fixed file name, the current version and a null cursor factory, which selects the
            // default cursor.
            this(context, DATABASE_NAME, DATABASE_VERSION);
        }

        public DatabaseHelper(Context context, String name, int version) {
            this(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The nine-column composite key allows one row per distinct combination of uid, fid,
            // gid, deptid, classid, classType, appid, code and type.
            db.execSQL("create table uu_recentcontact (_id integer , uid integer  ,fid integer  ,gid integer  ,type integer , deptid integer , classid integer "
                    + ", classType integer , code text , appid integer , time date , constraint pk_t3 primary key (uid,fid,deptid,classid,classType,gid,appid,code,type))");
            db.execSQL("create table uu_chatrecord (_id integer primary key autoincrement, "
                    + "createdat integer not null, uidfrom BIGINT, uidto BIGINT" + ", uid BIGINT, grouptype BIGINT"
                    + ", type integer" + ", message text, ifread integer" + ", msgseq text, gid text"
                    + ", approvalResult integer,approvalType integer,approvalStr text,msgid BIGINT, extraflag integer )");
            db.execSQL("create table uu_chatgrouprecord (_id integer primary key autoincrement, "
                    + "createdat integer not null, uidfrom BIGINT" + ", grouptype BIGINT" + ", uid BIGINT"
                    + ", type integer" + ", message text" + ", gid text, ifread integer, msgseq text, msgid BIGINT, extraflag integer )");

            // The (uid, filename) primary key rejects a second row with the same user and file
            // name.
            db.execSQL("create table uu_collect (_id integer , uid long not null "
                    + ",filename text , constraint pk_t2 primary key (uid,filename))");

            db.execSQL("CREATE INDEX uu_recentcontact_INDEX1 ON uu_recentcontact(uid,time)");

            db.execSQL("CREATE INDEX uu_chatrecord_INDEX1 ON uu_chatrecord(uid,type)");
            // Columns are in the same order as the createdat, msgid, uidfrom, message lookup used
            // for the duplicate check in the group record DAO.
            db.execSQL("CREATE INDEX uu_chatrecord_INDEX2 ON uu_chatrecord(createdat,msgid,uidfrom,message)");

            db.execSQL("CREATE INDEX uu_chatgrouprecord_INDEX1 ON uu_chatgrouprecord(uid,gid,uidfrom)");
            db.execSQL("CREATE INDEX uu_chatgrouprecord_INDEX2 ON uu_chatgrouprecord(createdat,msgid,uidfrom,message)");

        }

        @Override
        public synchronized void close() {
            super.close();
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }

        /**
         * 升级时删除所有表后重新建库
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Dropping and then reusing onCreate keeps upgrades and fresh installs on one schema,
            // but every stored chat row is discarded whenever DATABASE_VERSION increases.
            dropAllTables(db);
            onCreate(db);
        }

        private void dropAllTables(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS uu_recentcontact");
            db.execSQL("DROP TABLE IF EXISTS uu_chatrecord");
            db.execSQL("DROP TABLE IF EXISTS uu_chatgrouprecord");
            db.execSQL("DROP TABLE IF EXISTS uu_collect");
        }

    }
}
