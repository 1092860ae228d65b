/*
 * SQLiteOpenHelper for the account database. onCreate makes tb_account with an autoincrement _id
 * key and a uid column that is not declared unique, so keeping one row per uid depends on
 * AccountDao updating before it inserts. Any version change drops the table and recreates it
 * empty, discarding stored accounts.
 */
package com.nd.tq.home.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 账户数据库
 */
public class AccountDbHelper extends SQLiteOpenHelper {

    /**
     * 构造
     */
    public AccountDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version) {
        super(context, name, factory, version);

    }

    /**
     * @see SQLiteOpenHelper#onCreate(SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    	//初始化账号表
    	String sql = "create table if not exists tb_account(_id integer primary key AUTOINCREMENT,im_sid varchar,nickname varchar,sid varchar,token varchar,uid varchar,add_time long,is_reg integer,username varchar,password varchar)";
    	db.execSQL(sql);
    }

    /**
     * @see SQLiteOpenHelper#onUpgrade(SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	
    	db.execSQL( "drop table if exists tb_account" );
    	onCreate( db );
    }

}
