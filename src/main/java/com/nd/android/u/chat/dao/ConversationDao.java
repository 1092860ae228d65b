/*
 * Keeps each user's recent conversations in uu_recentcontact through DbHelper and SqlBuilder. save
 * first deletes any row whose identifying columns all equal the MessageInfo's, then inserts a
 * fresh row stamped with the current time. A conversation therefore keeps one row and moves to the
 * top of the time-descending queries each time it is saved. MAPPER turns each cursor row back into
 * a MessageInfo for the list queries.
 */
package com.nd.android.u.chat.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.android.u.chat.db.DbHelper;
import com.nd.android.u.chat.db.RowMapper;
import com.nd.android.u.chat.db.UDatabase;
import com.nd.android.u.chat.model.MessageInfo;
import com.nd.tq.home.im.store.SqlBuilder;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * The recent conversations of each user (uu_recentcontact), newest first: one row per
 * conversation target (a user, group, department, class or app) with the time it last changed.
 */
public class ConversationDao {
	private final DbHelper db = new DbHelper();

	private static final RowMapper MAPPER = new RowMapper() {
		@Override
		public Object mapRecord(Cursor c, int row) {
			MessageInfo info = new MessageInfo();
			info.setUid(c.getLong(c.getColumnIndex("uid")));
			info.setFid(c.getLong(c.getColumnIndex("fid")));
			info.setGid(c.getLong(c.getColumnIndex("gid")));
			info.setType(c.getInt(c.getColumnIndex("type")));
			info.setDeptId(c.getInt(c.getColumnIndex("deptid")));
			info.setClassId(c.getInt(c.getColumnIndex("classid")));
			info.setClassType(c.getInt(c.getColumnIndex("classType")));
			info.setCode(c.getString(c.getColumnIndex("code")));
			info.setAppId(c.getInt(c.getColumnIndex("appid")));
			// A null time leaves the date unset; a time that fails to parse is logged and the row
			// is still returned, just without a date.
			String time = c.getString(c.getColumnIndex("time"));
			if (time != null) {
				try {
					info.setDate(UDatabase.DB_DATE_FORMATTER.parse(time));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			return info;
		}
	};

	/**
	 * Rows are the same conversation only when all nine columns are equal, so changing any of
	 * these fields makes save add a second row instead of replacing the first.
	 */
	private SqlBuilder match(SqlBuilder sb, MessageInfo info) {
		sb.where("uid = ?", info.getUid()).where("fid = ?", info.getFid()).where("gid = ?", info.getGid())
				.where("type = ?", info.getType()).where("deptid = ?", info.getDeptId())
				.where("classid = ?", info.getClassId()).where("classType = ?", info.getClassType())
				.where("appid = ?", info.getAppId()).where("code = ?", info.getCode());
		return sb;
	}

	/** Stores the conversation as the newest one, replacing its earlier row. */
	public long save(MessageInfo info) {
		// Deleting before the insert is what keeps one row per conversation; without it each save
		// would add a duplicate.
		delete(info);
		ContentValues values = new ContentValues();
		values.put("uid", info.getUid());
		values.put("fid", info.getFid());
		values.put("gid", info.getGid());
		values.put("type", info.getType());
		values.put("deptid", info.getDeptId());
		values.put("classid", info.getClassId());
		values.put("classType", info.getClassType());
		values.put("code", info.getCode());
		values.put("appid", info.getAppId());
		// The stamp is the time of saving, not of the message. time DESC compares this text, so
		// newest-first holds only as far as DB_DATE_FORMATTER's text sorts in time order.
		values.put("time", UDatabase.DB_DATE_FORMATTER.format(new Date()));
		SqlBuilder sb = new SqlBuilder();
		sb.insertInto("uu_recentcontact").values(values);
		return db.insert(sb);
	}

	public boolean delete(MessageInfo info) {
		SqlBuilder sb = new SqlBuilder();
		match(sb.from("uu_recentcontact"), info);
		return db.delete(sb);
	}

	public boolean deleteAll(long uid) {
		SqlBuilder sb = new SqlBuilder();
		// Removes every conversation of uid, of any type.
		sb.from("uu_recentcontact").where("uid = ?", uid);
		return db.delete(sb);
	}

	/** The newest conversations of uid, at most limit. */
	public List getConversations(long uid, int limit) {
		SqlBuilder sb = new SqlBuilder();
		// limit is passed as text; with limit 20, at most the 20 newest rows come back.
		sb.from("uu_recentcontact").where("uid = ?", uid).orderBy("time DESC").limit(String.valueOf(limit));
		return db.queryList(sb, MAPPER);
	}

	public List getRecentConversations(long uid) {
		SqlBuilder sb = new SqlBuilder();
		sb.from("uu_recentcontact").where("uid = ?", uid).orderBy("time DESC");
		return db.queryList(sb, MAPPER);
	}

	/** The recent conversations with single users (type 0). */
	public List getRecentUserConversations(long uid) {
		SqlBuilder sb = new SqlBuilder();
		sb.from("uu_recentcontact").where("uid = ?", uid).where("type = ?", 0).orderBy("time DESC");
		return db.queryList(sb, MAPPER);
	}
}
