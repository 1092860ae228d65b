/*
 * SQLiteOpenHelper that hands schema work to a DbHelper callback. onCreate does nothing; onOpen
 * runs ensureTables on every open, including the first one right after creation; onUpgrade is
 * forwarded unchanged.
 */
package com.nd.tq.home.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ConfigOpenHelper extends SQLiteOpenHelper {
    private DbHelper callback;

    public ConfigOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DbHelper dbHelper) {
        super(context, name, factory, version);
        callback = dbHelper;
    }

    /* (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // The framework's own open steps finish before the callback alters the schema.
        super.onOpen(db);
        callback.ensureTables(db);
    }

    /* (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.onUpgrade(db, oldVersion, newVersion);
    }


}
