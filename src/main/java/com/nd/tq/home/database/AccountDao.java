/*
 * Stores login accounts as rows of tb_account in account.db, opened through an AccountDbHelper at
 * schema version 2. Every public method opens the database into the shared database field, runs
 * one statement and closes it again before returning, so no connection stays open between calls.
 * saveAccount calls updateAccount first and inserts only when no row with that uid changed. Each
 * save stamps add_time with the current time, which the read methods sort by. is_reg holds 0 for a
 * visitor and 1 otherwise, and is inverted back on read.
 */
package com.nd.tq.home.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.AccountBean;

import java.util.ArrayList;
import java.util.List;

public class AccountDao {

    /**
     * Reassigned by openWritableDb or openReadableDb at the start of each operation and closed by
     * closeDb at its end, so it holds a usable connection only between those two calls.
     */
    private SQLiteDatabase database;
    private AccountDbHelper dbHelper = new AccountDbHelper(HomeApplication
            .getAppContext(), "account.db", null, 2);

    /**
     * Rewrites the row whose uid matches the bean's uid and returns true only if at least one row
     * changed; false tells saveAccount to insert instead. uid itself is not written because it is
     * the match key.
     */
    private boolean updateAccount(AccountBean item) {

        if (openWritableDb()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("im_sid", item.getImSid());
            contentValues.put("nickname", item.getNickname());
            contentValues.put("sid", item.getSid());
            contentValues.put("token", item.getToken());
            // Refreshing add_time on every update moves this account to the top of the add_time
            // desc ordering used by the read methods.
            contentValues.put("add_time", System.currentTimeMillis());
            contentValues.put("is_reg", item.isVisitor() ? 0 : 1);
            // Credentials are overwritten only when the bean carries a username, so a bean with a
            // null or empty username keeps the username and password the row already had.
            if (!TextUtils.isEmpty(item.getUsername())) {
                contentValues.put("username", item.getUsername());
                contentValues.put("password", item.getPassword());
            }

            int count = database.update("tb_account", contentValues,
                    "uid" + "=?", new String[] { item.getUid() });

            // Closed before the count is checked, so the connection is released on both outcomes.
            closeDb();
            if (count > 0) {
                return true;
            }
        }

        return false;
    }

    private boolean openWritableDb() {

        database = dbHelper.getWritableDatabase();

        if (database != null) {
            return true;
        }

        return false;
    }

    private boolean openReadableDb() {

        database = dbHelper.getReadableDatabase();

        if (database != null) {
            return true;
        }

        return false;
    }

    /**
     * Only the SQLiteDatabase is closed; the helper stays reusable, and the next open call gets a
     * fresh connection from it.
     */
    private void closeDb() {

        if (database != null) {
            database.close();
        }
    }

    /**
     * Returns the account with the largest add_time, i.e. the one saved most recently. When the
     * table is empty or cannot be opened, the result is a new unfilled AccountBean, never null, so
     * callers must inspect its fields rather than the reference.
     */
    public AccountBean getLatestAccount() {

        AccountBean userModel = new AccountBean();

        if (openReadableDb()) {

            String sql = "select * from tb_account order by add_time desc limit 1";
            Cursor cursor = database.rawQuery(sql, null);

            try {
                if (cursor != null) {

                    if (cursor.moveToFirst()) {

                        String im_sid = cursor.getString(cursor.getColumnIndex("im_sid"));
                        String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                        String sid = cursor.getString(cursor.getColumnIndex("sid"));
                        String token = cursor.getString(cursor.getColumnIndex("token"));
                        String uid = cursor.getString(cursor.getColumnIndex("uid"));
                        int isReg = cursor.getInt(cursor.getColumnIndex("is_reg"));
                        String username = cursor.getString(cursor.getColumnIndex("username"));
                        String password = cursor.getString(cursor.getColumnIndex("password"));

                        userModel.setImSid(im_sid);
                        userModel.setNickname(nickname);
                        userModel.setSid(sid);
                        userModel.setToken(token);
                        userModel.setUid(uid);
                        userModel.setVisitor(isReg == 0 ? true : false);
                        userModel.setUsername(username);
                        userModel.setPassword(password);
                    }
                }
            } finally {
                // Runs even if a column read throws, so both the cursor and the database are
                // always released.
                if (cursor != null) {
                    cursor.close();
                }
                closeDb();
            }
        }

        return userModel;
    }

    /**
     * Update-then-insert keyed on uid. An existing uid gets its row refreshed; a new uid gets a
     * new row with every column, including username and password even when they are null or empty.
     * Returns true when either step affected a row.
     */
    public boolean saveAccount(AccountBean item) {

        boolean isOk = false;

        isOk = updateAccount(item);

        if (isOk) {
            return true;
        }

        if (openWritableDb()) {

            ContentValues contentValues = new ContentValues();
            contentValues.put("im_sid", item.getImSid());
            contentValues.put("nickname", item.getNickname());
            contentValues.put("sid", item.getSid());
            contentValues.put("token", item.getToken());
            contentValues.put("uid", item.getUid());
            contentValues.put("add_time", System.currentTimeMillis());
            contentValues.put("is_reg", item.isVisitor() ? 0 : 1);
            contentValues.put("username", item.getUsername());
            contentValues.put("password", item.getPassword());

            // insert returns the new row id, or -1 on failure, so n > 0 marks success.
            long n = database.insert("tb_account", null, contentValues);
            closeDb();

            if (n > 0) {
                isOk = true;
            }
        }

        return isOk;
    }

    /**
     * Deletes every row with this uid. A null or empty uid returns false without opening the
     * database; otherwise the result is true only when at least one row was removed.
     */
    public boolean deleteAccount(String uid) {
        boolean isOk = false;

        if (!TextUtils.isEmpty(uid) && openWritableDb()) {

            int count = database.delete("tb_account", "uid"
                    + "=?", new String[] { uid });

            closeDb();

            if(count > 0){
                isOk = true;
            }
        }

        return isOk;
    }

    /**
     * Lists up to 10 username, password and uid triples, newest add_time first. In SQL,
     * username!='' is not true for NULL, so rows with a null or an empty username are both left
     * out. Returns null, not an empty list, when nothing matches or the database cannot be opened.
     */
    public List getAccountsWithUsername() { // 获取已保存的用户名和密码

        List userList = null;

        if (openReadableDb()) {

            String sql = "select username,password,uid from tb_account"
                    + " where username!='' order by "
                    + "add_time desc limit " + 10;

            Cursor cursor = database.rawQuery(sql, null);

            try {

                if (cursor != null) {

                    if (cursor.moveToFirst()) {

                        userList = new ArrayList();

                        // moveToFirst already placed the cursor on row one, so the loop reads
                        // before advancing and ends once moveToNext steps past the last row.
                        while (!cursor.isAfterLast()) {

                            AccountBean userModel = new AccountBean();

                            String username = cursor.getString(cursor
                                    .getColumnIndex("username"));
                            String pawsword = cursor.getString(cursor
                                    .getColumnIndex("password"));
                            String uid = cursor.getString(cursor
                                    .getColumnIndex("uid"));

                            userModel.setUsername(username);
                            userModel.setPassword(pawsword);
                            userModel.setUid(uid);
                            userList.add(userModel);

                            cursor.moveToNext();
                        }
                    }
                }

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                closeDb();
            }

        }

        return userList;
    }

    /**
     * Returns true when the row count is 0. It also returns true when the database could not be
     * opened, because isEmpty starts as true.
     */
    public boolean isAccountTableEmpty() { // 查询数据库中是否有账号

        boolean isEmpty = true;

        if (openReadableDb()) {

            String sql = "select count(*) as NUM from tb_account";

            Cursor cursor = database.rawQuery(sql, null);

            try {

                if (cursor != null) {

                    if (cursor.moveToFirst()) {
                        int num = cursor.getInt(cursor.getColumnIndex("NUM"));

                        if (num >= 1) {
                            isEmpty = false;
                        }

                    }

                }

            } finally {

                if (cursor != null) {
                    cursor.close();
                }
                closeDb();

            }

        }

        return isEmpty;

    }
}
