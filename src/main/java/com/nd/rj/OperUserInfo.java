/*
 * Reads and writes the USERINFO table through the CfgDBHelper singleton by building SQL text, with
 * string values passed through quotedString. The newest account is whichever row has the highest
 * LAST_LOGIN_DT. SetUserInfo gives each saved row a value above the current maximum, so lookups of
 * the last user return the most recently saved account.
 */
package com.nd.rj;

import android.database.Cursor;
import android.util.Log;

import com.nd.android.u.uap.yqcz.R;

public class OperUserInfo {
	private static OperUserInfo mAtom = null;
	private IDataBaseRef mDBHelper = CfgDBHelper.getInstance();
	
	static public OperUserInfo getInstance() {
		if (mAtom == null) {
			mAtom = new OperUserInfo();
		}
		return mAtom;
	}
	
	public int SetUserInfo(UserInfo userinfo) {
		int nd_set_user_info_error = R.string.nd_set_user_info_error;
		String password = userinfo.getUserPass();
		
		StringBuilder sb = new StringBuilder();
		// INSERT OR REPLACE overwrites any existing row that conflicts on a unique key, so saving
		// an existing account updates it instead of duplicating it.
		sb.append("INSERT OR REPLACE INTO USERINFO([UAP_UID],[USER_NAME],[USER_NICK_NAME],[USER_PASS],[USER_PASS_MD5],[USER_PASS_MIXED_MD5],[BLOWFISH],[TICKET],[ISADMIN],[OAP_UNIT_ID],[OAP_UID],[ISSAVEACCOUNT],[ISAUTOLOGIN],[LAST_LOGIN_DT],[VAR_EXT],[ISPHONE])");
		sb.append(" VALUES(");
		sb.append("").append(userinfo.getUapUid()).append(",");
		sb.append("'").append(CfgDBHelper.quotedString(userinfo.getUserName())).append("',");
		sb.append("'").append(CfgDBHelper.quotedString(userinfo.getUserNickName())).append("',");
		sb.append("'").append(CfgDBHelper.quotedString(password)).append("',");
		sb.append("'").append(CfgDBHelper.quotedString(String.valueOf(userinfo.getUserPassMd5()))).append("',");
		sb.append("'").append(CfgDBHelper.quotedString(String.valueOf(userinfo.getUserPassMixedMd5()))).append("',");
		sb.append("'").append(CfgDBHelper.quotedString(String.valueOf(userinfo.getBlowfish()))).append("',");
		sb.append("'").append(CfgDBHelper.quotedString(String.valueOf(userinfo.getTicket()))).append("',");
		sb.append("'").append(CfgDBHelper.quotedString(String.valueOf(userinfo.getIsAdmin()))).append("',");
		sb.append("").append(userinfo.getOapUnitId()).append(",");
		sb.append("").append(userinfo.getOapUid()).append(",");
		// %b writes the flags as the text 'true' or 'false'; clearUserPassWord relies on the same
		// format.
		sb.append("'").append(String.format("%b", userinfo.getIsSaveAccount())).append("',");
		sb.append("'").append(String.format("%b", userinfo.getIsAutoLogin())).append("',");
		// LAST_LOGIN_DT acts as a counter, not a clock time: an empty table gives julianday(0) + 1
		// = 1, and a later save with a max of 1 stores 2. The row just written therefore always
		// sorts first under "order by LAST_LOGIN_DT desc".
		sb.append("(select julianday(ifnull(max(LAST_LOGIN_DT), 0)) + 1 from userinfo),");
		sb.append("'").append(CfgDBHelper.quotedString(String.valueOf(userinfo.getmVar_ext()))).append("',");
		sb.append("").append(userinfo.getIs_phone()).append(")");
		// The execSql result is passed through unchanged; UpdateLastUserInfo treats non-zero as an
		// error.
		return mDBHelper.execSql(sb.toString());
	}
	
	public int setExtInfo(long uap_uid, String var_ext) {
		int nd_set_user_info_error = R.string.nd_set_user_info_error;
		
		String s = " update USERINFO set VAR_EXT = '"+CfgDBHelper.quotedString(var_ext)+"'  where uap_uid = " + uap_uid;
		
		return mDBHelper.execSql("" + s);
	}
	
	public UserInfo GetUserInfo(long user_id) {
		UserInfo user = new UserInfo();
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM USERINFO");
		// A positive id filters on that id; zero or a negative id selects the most recently saved
		// row instead.
		if (user_id > 0) {
			sb.append(String.format(" WHERE USER_ID=%d ", user_id));
		} else {
			sb.append(" order by LAST_LOGIN_DT desc limit 1;");
		}
		Cursor cur = mDBHelper.querySql(sb.toString());
		try {
			// With no matching row, an empty UserInfo is returned, never null, unlike
			// GetUserByUserName.
			if (cur != null && cur.getCount() > 0) {
				cur.moveToFirst();
				user.LoadFormCursor(cur);
			}
		} finally {
			CfgDBHelper.closeCursor(cur);
		}
		return user;
	}
	
	public UserInfo GetLastUserInfo() {
		return this.GetUserInfo(0);
	}
	
	public void UpdateLastUserInfo(long unitid, long oap_uid) {
		UserInfo user = new UserInfo();
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM USERINFO");
		
		sb.append(" order by LAST_LOGIN_DT desc limit 1;");
		
		Cursor cur = mDBHelper.querySql(sb.toString());
		try {
			if (cur != null && cur.getCount() > 0) {
				cur.moveToFirst();
				user.LoadFormCursor(cur);
			}
		} finally {
			CfgDBHelper.closeCursor(cur);
		}
		
		// Writes only when the unit or OAP uid differs from the stored values, targeting the
		// newest row by its uap_uid.
		if (user.getOapUid() != oap_uid || user.getOapUnitId() != unitid) {
			String str = " update USERINFO set OAP_UNIT_ID="+unitid+", OAP_UID="+oap_uid+" where uap_uid = " + user.getUapUid();
			
			int ret = mDBHelper.execSql(str);
			if (ret != 0) {
				Log.e("NdCommonLibs", "UpdateLastUserInfo error");
			}
		}
	}
	
	public UserInfo GetUserByUserName(String userName) {
		// Returns null when no row matches the name.
		UserInfo user = null;
		String s = " WHERE USER_NAME='" + CfgDBHelper.quotedString(userName) + "' ";
		Cursor cur = mDBHelper.querySql("SELECT * FROM USERINFO" + s);
		try {
			if (cur != null && cur.getCount() > 0) {
				user = new UserInfo();
				cur.moveToFirst();
				user.LoadFormCursor(cur);
			}
		} finally {
			CfgDBHelper.closeCursor(cur);
		}

		return user;
	}
	
	public int DeleteUserInfo(long uap_uid) {
		StringBuilder sb = new StringBuilder();
		sb.append("delete from USERINFO where UAP_UID=").append(uap_uid);
		return mDBHelper.execSql(sb.toString());
	}
	
	public int deleteAllUsers() {
		StringBuilder sb = new StringBuilder();
		sb.append("delete from USERINFO");
		
		return mDBHelper.execSql(sb.toString());
	}
	
	public int clearUserPassWord(long uap_uid) {
		StringBuilder sb = new StringBuilder();
		// Clearing the password also turns off the saved-account flag in the same statement.
		sb.append("update USERINFO set ISSAVEACCOUNT = '").append(String.format("%b", false)).append("', ");
		sb.append(" USER_PASS = '' where UAP_UID=").append(uap_uid);
		return mDBHelper.execSql(sb.toString());
	}
}
