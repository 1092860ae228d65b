package com.nd.android.u.chat.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.android.u.chat.dao.ContactDao;
import com.nd.android.u.chat.db.DbHelper;
import com.nd.android.u.chat.db.RowMapper;
import com.nd.android.u.chat.model.SelectableItem;
import com.nd.tq.home.im.store.SqlBuilder;

import java.util.List;

/**
 * The pictures a user collected, in uu_collect: an item's timestamp is the user's id and its
 * title the picture's file name (one row per user and file).
 */
public class ContactDaoImpl implements ContactDao {
	private DbHelper db = new DbHelper();

	@Override
	public long insert(SelectableItem item) {
		ContentValues values = new ContentValues();
		values.put("uid", item.getTimestamp());
		values.put("filename", item.getTitle());
		SqlBuilder sb = new SqlBuilder();
		sb.insertInto("uu_collect").values(values);
		return db.insert(sb);
	}

	@Override
	public List listByUid(long uid) {
		SqlBuilder sb = new SqlBuilder();
		sb.from("uu_collect", null).where("uid = ?", uid).orderBy("rowid DESC");
		return db.queryList(sb, new RowMapper() {
			@Override
			public Object mapRecord(Cursor c, int rowNum) {
				SelectableItem item = new SelectableItem();
				item.setTimestamp(c.getLong(c.getColumnIndex("uid")));
				item.setTitle(c.getString(c.getColumnIndex("filename")));
				return item;
			}
		});
	}

	@Override
	public boolean deleteByUidAndKey(long uid, String key) {
		SqlBuilder sb = new SqlBuilder();
		sb.from("uu_collect").where("uid = ?", uid).where("filename = ?", key);
		return db.delete(sb);
	}
}
