package com.nd.tq.home.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public interface DbHelper {
    /**
     * 初始化
     * @param context 上下文
     * @param dbname 数据库名
     * @return
     */
    int init(Context context, String dbname);
    /**
     * 执行sql语句
     * @param sql sql语句
     * @return 0 success, others fail
     */
    public int execSql(String sql);
    /**
     * 保证表的完整性
     * @param db 数据库
     */
    public void ensureTables(SQLiteDatabase db);
    /**
     * 升级数据库
     * @param db 数据库
     * @param oldDBVersion 旧版本号
     * @param nDBVersion 新版本号
     */
    void onUpgrade(SQLiteDatabase db, int oldDBVersion, int nDBVersion);

    public boolean hasColumn(SQLiteDatabase db, String table, String column);

    /**
     * 查询
     * @param sql 查询的sql语句
     * @return 游标，若查询语句有错误，则返回null
     */
    Cursor query(String sql);
}
