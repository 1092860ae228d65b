/*
 * Singleton data access for the USERINFO table in Config.cfg, obtained from ConfigDbHelper and
 * opened once in the constructor. Statements are built as SQL strings, with text values passed
 * through escapeQuotes, and are run through execSql or query; every read closes its cursor in a
 * finally block. saveUser raises LAST_LOGIN_DT on each save, so descending order lists the most
 * recently saved user first. getCurrentUser reads tb_account through AccountDao instead, and
 * getBehaviors maps ended action records to BehaviorBean objects.
 */
package com.nd.tq.home.database;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;

import com.nd.tq.home.application.HomeApplication;
import com.nd.tq.home.bean.BehaviorBean;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.codec.UserConverter;
import com.nd.tq.home.im.store.DaoFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * UserDao
 */
public class UserDao {
    private static UserDao instance = null;
    private DbHelper database = null;

    /**
     * The null name is ignored by ConfigDbHelper, which always opens Config.cfg.
     */
    private UserDao(){
        database = ConfigDbHelper.getInstance();
        database.init(HomeApplication.getAppContext(),null);
    }

    public static UserDao getInstance(){
        if(instance==null){
            instance = new UserDao();
        }
        return instance;
    }

    /**
     * Inserts the user or, because UAP_UID is the primary key, replaces the whole existing row for
     * that uid. Returns execSql's code: 0 on success and nonzero when the statement fails.
     */
    public int saveUser(User user) {
        String userPass = user.getPassword();
        StringBuilder sbd = new StringBuilder();
        sbd.append("INSERT OR REPLACE INTO USERINFO([UAP_UID],[USER_NAME],[USER_NICK_NAME],[USER_PASS],");
        sbd.append("[USER_PASS_MD5],[USER_PASS_MIXED_MD5],[BLOWFISH],[TICKET],[ISADMIN],[OAP_UNIT_ID],[OAP_UID],[ISSAVEACCOUNT],[ISAUTOLOGIN],[LAST_LOGIN_DT],[VAR_EXT],[ISPHONE])");
        sbd.append(" VALUES(");
        sbd.append("").append(user.getUid()).append(",");
        sbd.append("'").append(BaseDbHelper.escapeQuotes(user.getUsername())).append("',");
        sbd.append("'").append(BaseDbHelper.escapeQuotes(user.getNickname())).append("',");
        sbd.append("'").append(BaseDbHelper.escapeQuotes(userPass)).append("',");
        sbd.append("'").append(BaseDbHelper.escapeQuotes(String.valueOf(user.getMd5Password()))).append("',");
        sbd.append("'").append(BaseDbHelper.escapeQuotes(String.valueOf(user.getMixedMd5()))).append("',");
        sbd.append("'").append(BaseDbHelper.escapeQuotes(String.valueOf(user.getBlowfish()))).append("',");
        sbd.append("'").append(BaseDbHelper.escapeQuotes(String.valueOf(user.getTicket()))).append("',");
        sbd.append("'").append(BaseDbHelper.escapeQuotes(String.valueOf(user.getIsadmin()))).append("',");
        sbd.append("").append(user.getOapUnitId()).append(",");
        sbd.append("").append(user.getOapUid()).append(",");
        // %b renders the flag as the text true or false, which is what the bit columns receive.
        sbd.append("'").append(String.format("%b", user.isSaveAccount())).append("',");
        sbd.append("'").append(String.format("%b", user.isAutoLogin())).append("',");
        // The subquery reads the largest LAST_LOGIN_DT before the row is written and adds 1;
        // julianday treats a plain number as a Julian day number and returns it unchanged. With
        // stored values 1 and 2 the next save gets 3, and an empty table gives ifnull 0, so the
        // first save gets 1.
        sbd.append("(select julianday(ifnull(max(LAST_LOGIN_DT), 0)) + 1 from userinfo),");
        sbd.append("'").append(BaseDbHelper.escapeQuotes(String.valueOf(user.getVarExt()))).append("',");
        sbd.append("").append(user.getIsPhone()).append(")");
        return database.execSql(sbd.toString());
    }

    /**
     * A uid above 0 looks up that uid, 0 returns the user with the highest LAST_LOGIN_DT, and a
     * negative uid fetches two rows and steps to the second. Returns null when no row qualifies,
     * when only one row exists in the negative case, or when the query fails.
     */
    public User getUser(long uid) {
        Cursor c = null;
        User user = null;
        String whereClause = "";
        StringBuilder sbd = new StringBuilder();
        sbd.append("SELECT * FROM USERINFO");
        if (uid > 0) {
            whereClause = String.format(" WHERE UAP_UID=%d ", uid);
        } else if (uid == 0)
            whereClause = " order by LAST_LOGIN_DT desc limit 1;";
        else {
            whereClause = " order by LAST_LOGIN_DT desc limit 2;";
        }
        sbd.append(whereClause);
        c = database.query(sbd.toString());
        try {
            if ((uid < 0) && c != null && c.getCount() > 0 ) {
                if(c.moveToFirst() && c.moveToNext()) {
                    user = new User();
                    user.LoadFormCursor(c);
                }
            } else if ( c != null && c.getCount() > 0) {
                if(c.moveToFirst()) {
                    user = new User();
                    user.LoadFormCursor(c);
                }
            }
            return user;
        } finally {
            BaseDbHelper.closeCursor(c);
        }
    }

    /**
     * Returns the first row whose USER_NAME equals name exactly, or null when none matches or the
     * query fails. A null name is matched against the text null by way of escapeQuotes.
     */
    public User getUserByName(String name) {
        Cursor c = null;
        User user = null;
        String whereClause = "";
        StringBuilder sbd = new StringBuilder();
        sbd.append("SELECT * FROM USERINFO");
        whereClause = " WHERE USER_NAME='" + BaseDbHelper.escapeQuotes(name) + "' ";
        sbd.append(whereClause);
        c = database.query(sbd.toString());
        try {
            if (c != null && c.getCount() > 0) {
                user = new User();
                c.moveToFirst();
                user.LoadFormCursor(c);
            }
            return user;
        } finally {
            BaseDbHelper.closeCursor(c);
        }
    }

    /**
     * Returns execSql's code; a uid with no row still yields 0, because deleting nothing is not an
     * SQL error.
     */
    public int deleteUser(long uid) {
        StringBuilder sbd = new StringBuilder();
        sbd.append("delete from USERINFO where UAP_UID=").append(uid);

        return database.execSql(sbd.toString());
    }

    /**
     * Returns every user whose username is not empty, most recently saved first, and an empty
     * list, never null, when nothing matches. moveToNext from the start position before the first
     * row visits each row once.
     */
    @SuppressLint("NewApi")
    public ArrayList getAllUsers() {
        ArrayList<User> userList = new ArrayList<User>();
        String selectSQL = "select * from USERINFO order by LAST_LOGIN_DT desc";
        Cursor c = database.query(selectSQL);
        try {
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    User user = new User();
                    user.LoadFormCursor(c);
                    if(!user.getUsername().isEmpty()) {
                        userList.add(user);
                    }
                }
            }
        } finally {
            BaseDbHelper.closeCursor(c);
        }
        return userList;
    }

    /**
     * Returns the latest account as a User only when it carries a ticket, and null otherwise.
     */
    public User getCurrentUser() {
        User currentUser = null;
        currentUser = getUserFromAccount();
        if(TextUtils.isEmpty(currentUser.getTicket())){
            currentUser = null;
        }
        return currentUser;
    }

    /**
     * Creates a new AccountDao per call. getLatestAccount returns a blank bean rather than null
     * when tb_account is empty, so the converter always receives an object.
     */
    public User getUserFromAccount(){
        return UserConverter.toUser(new AccountDao().getLatestAccount());
    }

    public int clearUsers() {
        StringBuilder sbd = new StringBuilder();
        sbd.append("delete from USERINFO");

        return database.execSql(sbd.toString());
    }

    /**
     * Builds one BehaviorBean per row of the ended-action cursor. Returns null, not an empty list,
     * when the cursor is null or has no rows.
     */
    public List getBehaviors() { // 获取行为记录

        List behaviorList = null;

        Cursor cursor = DaoFactory.getInstance().getActionDao().queryEnded();

        try {

            if (cursor != null) {

                if (cursor.moveToFirst()) {

                    behaviorList = new ArrayList();

                    while (!cursor.isAfterLast()) {

                        // 获取数据开始
                        String action = cursor.getString(cursor.getColumnIndex("action")); // 事件编号
                        String content = cursor.getString(cursor.getColumnIndex("content")); // 事件内容
                        long actionTime = cursor.getLong(cursor.getColumnIndex("actiontime")); // 事件执行时间（毫秒数）
                        long beginTime = cursor.getLong(cursor.getColumnIndex("begintime")); // 事件开始执行时间（毫秒数）
                        long endTime = cursor.getLong(cursor.getColumnIndex("endtime")); // 事件结束执行时间（毫秒数）
                        String uid = cursor.getString(cursor.getColumnIndex("uid")); // 用户标识
                        int id = cursor.getInt(cursor.getColumnIndex("_id")); // 行为记录数据ID
                        // 获取数据结束

                        // 计算数据开始
                        long actionDuration = endTime - beginTime; // 持续时间

                        BehaviorBean behaviorBean = new BehaviorBean();
                        // Milliseconds become whole seconds by integer division, e.g. 1500 becomes
                        // 1.
                        behaviorBean.setClickTime(actionTime / 1000 + ""); // 事件执行时间（秒数）

                        behaviorBean.setCode(action);
                        behaviorBean.setContentId(content);
                        behaviorBean.setUid(uid);
                        behaviorBean.setFieldId(id);

                        // The duration is set only when endTime exceeds beginTime; e.g. begin 1000
                        // and end 4500 give 3500 ms, stored as 3. A zero or negative duration
                        // leaves it unset.
                        if (actionDuration > 0) {
                            behaviorBean.setValid(actionDuration / 1000 + ""); // 持续时间（秒数）
                        }

                        // 计算数据结束

                        behaviorList.add(behaviorBean);
                        cursor.moveToNext();
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return behaviorList;
    }

    public User getLastLoginUser() {
        return getUser(0);
    }
}
