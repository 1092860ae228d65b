/*
 * Singleton DbHelper for the file Config.cfg, which holds the USERINFO table. openDatabase ignores
 * its name argument and always opens Config.cfg at version 1 through a ConfigOpenHelper whose
 * onOpen calls back into ensureTables. Every open therefore creates USERINFO if it is absent and
 * adds missing later columns with ALTER TABLE. Schema growth works without a version bump, and
 * onUpgrade stays empty.
 */
package com.nd.tq.home.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class ConfigDbHelper extends BaseDbHelper {

    private ConfigDbHelper() {
        super();
        tag = "CfgDBHelper";
    }

    private static DbHelper instance = null;

    /**
     * UAP_UID is the primary key, which lets UserDao's INSERT OR REPLACE overwrite the row for a
     * uid instead of adding a second one. Always returns 0; a failing statement throws from
     * execSQL.
     */
    private int createUserInfoTable(SQLiteDatabase db){
        StringBuilder builder = new StringBuilder(400);
        builder.append("Create  TABLE USERINFO(")
        .append("[UAP_UID] BIGINT NOT NULL,")
        .append("[USER_NAME] varchar(300),")
        .append("[USER_NICK_NAME] varchar(300),")
        .append("[USER_PASS] varchar(300),")
        .append("[USER_PASS_MD5] varchar(300),")
        .append("[USER_PASS_MIXED_MD5] varchar(300),")
        .append("[BLOWFISH] varchar(60),")
        .append("[TICKET] varchar(255),")
        .append("[ISADMIN] INT,")
        .append("[OAP_UNIT_ID] BIGINT,")
        .append("[OAP_UID] BIGINT,")
        .append("[ISSAVEACCOUNT] bit,")
        .append("[ISAUTOLOGIN] bit, ")
        .append("[LAST_LOGIN_DT] datetime, ")
        .append("[VAR_EXT] text, ")
        .append("[ISPHONE] INT,")
        .append("Primary Key(UAP_UID) ) ");


        db.execSQL(builder.toString());
        return 0;
    }
    /**
     * Lazily creates the single instance; it is synchronized, so concurrent first calls cannot
     * build two.
     */
    public static synchronized DbHelper getInstance() {
        if (instance == null) {
            instance = new ConfigDbHelper();
        }
        return instance;
    }


    @Override
    public void ensureTables(SQLiteDatabase db) {
        if (!tableExists(db, "USERINFO")) {
            createUserInfoTable(db);
        }
        // instance is this same object, because the private constructor is reached only through
        // getInstance. Each check runs on every open and adds a column only when the file lacks
        // it, so files created before a column existed catch up.
        if (!instance.hasColumn(db, "USERINFO", "VAR_EXT")) {
            db.execSQL("ALTER TABLE USERINFO ADD VAR_EXT text;");
        }
        if (!instance.hasColumn(db, "USERINFO", "ISPHONE")) {
            db.execSQL("ALTER TABLE USERINFO ADD ISPHONE int;");
        }
        if (!instance.hasColumn(db, "USERINFO", "USER_PASS_MIXED_MD5")) {
            db.execSQL("ALTER TABLE USERINFO ADD USER_PASS_MIXED_MD5 text;");
        }
        if (!instance.hasColumn(db, "USERINFO", "BLOWFISH")) {
            db.execSQL("ALTER TABLE USERINFO ADD BLOWFISH text;");
        }
        if (!instance.hasColumn(db, "USERINFO", "TICKET")) {
            db.execSQL("ALTER TABLE USERINFO ADD TICKET text;");
        }
        if (!instance.hasColumn(db, "USERINFO", "ISADMIN")) {
            db.execSQL("ALTER TABLE USERINFO ADD ISADMIN int;");
        }
    }

    /* (non-Javadoc)
     * @see DbHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldDBVersion, int nDBVersion) {
    }

    /* (non-Javadoc)
     * @see BaseDbHelper#openDatabase(android.content.Context, java.lang.String)
     */
    @Override
    protected synchronized int openDatabase(Context context, String name) {
        int nRet = 0;

        // A second call while the database is still open keeps the current connection and returns
        // the nonzero error code instead of 0.
        if ( database != null && database.isOpen()) {
            Log.v(tag, currentName + " is already open !");
            // string resource id of the error message
            nRet = 2131100268;
        } else {
            close();
            helper = new ConfigOpenHelper(context, "Config.cfg", null, 1, this);

            if (helper != null) {

                // getWritableDatabase creates the file when it is missing and runs ensureTables
                // through onOpen before returning, so USERINFO exists by the time database is set.
                database = helper.getWritableDatabase();
                nRet = 0;
            } else {

                Log.v(tag, currentName + "Config.cfg" + "open db error");
                nRet = 2131100268;
            }

            currentName = "Config.cfg";

        }

        return nRet;
    }
}
