/*
 * Stores each user's groups in the uu_group table, one row per uid and gid pair. insertGroup first
 * checks that pair with isExists and, when the row is already there, updates it in place instead
 * of inserting it again. Rows are written from a Group through gruopToValues and read back through
 * GroupMapper, using the same column names. Queries run through the shared SqliteTemplate, except
 * the existence check, which selects on a database handle taken from UDatabase.
 */
package com.nd.android.u.uap.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.android.u.uap.bean.Group;
import com.nd.android.u.uap.dao.GroupDAO;
import com.nd.android.u.uap.db.Query;
import com.nd.android.u.uap.db.RowMapper;
import com.nd.android.u.uap.db.SqliteTemplate;
import com.nd.android.u.uap.db.UDatabase;

import java.util.List;

public class GroupDAOImpl implements GroupDAO {

	private SqliteTemplate sqliteTemplate = new SqliteTemplate();

	/** 根据uid和gid删除记录 */
	@Override
	public boolean deleteGroup(long uid, long gid) {
		Query query = new Query();
		String[] returnColumns = new String[]{"_id"};
		query.from("uu_group", returnColumns);
		// Both conditions apply together, so only this user's row for this group is removed;
		// deleteGroups drops the gid condition to clear all of a user's groups.
		query.where("uid = ?", uid).where("gid = ?", gid);
		return sqliteTemplate.delete(query);
	}

	@Override
	public boolean deleteGroups(long uid) {
		Query query = new Query();
		String[] returnColumns = new String[]{"_id"};
		query.from("uu_group", returnColumns).where("uid = ?", uid);
		return sqliteTemplate.delete(query);
	}

	/** 插入数据库表 */
	@Override
	public long insertGroup(Group group) {

		// Stays -1 when the pair already exists; for example, if uid 5 and gid 9 are present,
		// updateGroup runs and -1 is returned. Otherwise it holds what sqliteTemplate.insert
		// returns.
		long count = -1;
		if (!isExists(group.getUid(), group.getGid())) {
			Query query = new Query();
			query.into("uu_group").values(gruopToValues(group));
			count = sqliteTemplate.insert(query);
		} else {
			// 更新群
			updateGroup(group);
		}
		return count;
	}

	/** 根据userId和groupid验证数据是否在数据库存在，存在返回true ，否则返回false */
	@Override
	public boolean isExists(final long userId, final long groupid) {
		// The select runs on this handle directly, so the cursor is counted and closed here rather
		// than inside SqliteTemplate.
		SQLiteDatabase db = UDatabase.getDb(false);
		Query query = new Query(db);
		String[] returnColumns = new String[]{"_id"};
		query.from("uu_group", returnColumns);
		query.where("gid = ?", groupid).where("uid = ?", userId);
		Cursor cursor = query.select();
		boolean isExists = false;
		if (cursor != null && cursor.getCount() > 0) {
			isExists = true;
		}
		if (cursor != null) {
			cursor.close();
		}
		return isExists;
	}

	/** 根据uid取群列表 */
	@Override
	public List<Group> searchGroups(long uid) {
		Query query = new Query();
		query.from("uu_group", null).where("uid = ? ", uid).orderBy("_id DESC");
		List<Group> groupList = sqliteTemplate.queryForList(query,
				new GroupMapper());
		return groupList;
	}

	/** 更新记录 */
	@Override
	public void updateGroup(Group group) {
		// The boolean from the private overload is dropped, so callers cannot tell whether any row
		// matched.
		updateGroup(group, gruopToValues(group));
	}

	private boolean updateGroup(Group group, ContentValues newValues) {
		Query query = new Query();
		query.setTable("uu_group");
		query.where("uid = ?", group.getUid()).where("gid = ?", group.getGid())
				.values(newValues);
		// Matches on uid and gid, writes every entry of newValues, and reports true when at least
		// one row changed.
		return sqliteTemplate.upload(query) > 0;
	}

	private ContentValues gruopToValues(Group group) {
		ContentValues v = new ContentValues();
		v.put("uid", group.getUid());
		v.put("gid", group.getGid());
		v.put("groupname", group.getGroupName());
		v.put("membermaxnum", group.getMemberMaxNum());
		v.put("membernum", group.getMemberNum());
		// The join permission is stored under the key joinerm, the same name GroupMapper reads it
		// back from.
		v.put("joinerm", group.getJoinperm());
		v.put("viewperm", group.getViewperm());
		v.put("close", group.getClose());
		v.put("notice", group.getNotice());
		v.put("introduction", group.getIntroduction());
		v.put("classid", group.getClassid());
		v.put("areascode", group.getAreascode());
		v.put("createtime", group.getCreatetime());
		v.put("creatorid", group.getCreatorid());
		v.put("imageUrl", group.getImageUrl());
		return v;
	}

	@Override
	public Group findTempGroup(long gid) {

		Query query = new Query();
		// Matches on gid alone, without uid, so the row returned for a group may belong to any
		// user.
		query.from("uu_group", null).where("gid = ?", gid);

		Group group = sqliteTemplate.queryForObject(query, new GroupMapper());
		return group;

	}

	/** 实例化群信息 */
	private static final class GroupMapper implements RowMapper<Group> {

		@Override
		public Group mapRow(Cursor cursor, int rowNum) {
			Group group = new Group();

			// On a null or empty cursor the mapper still returns a new Group with default fields,
			// never null.
			if (cursor != null && cursor.getCount() > 0) {
				group.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
				group.setGid(cursor.getInt(cursor.getColumnIndex("gid")));
				group.setGroupname(cursor.getString(cursor
						.getColumnIndex("groupname")));
				group.setMemberMaxNum(cursor.getInt(cursor
						.getColumnIndex("membermaxnum")));
				group.setMemberNum(cursor.getInt(cursor
						.getColumnIndex("membernum")));
				group.setJoinperm(cursor.getInt(cursor
						.getColumnIndex("joinerm")));
				group.setViewperm(cursor.getInt(cursor
						.getColumnIndex("viewperm")));
				group.setClose(cursor.getInt(cursor.getColumnIndex("close")));
				group.setNotice(cursor.getString(cursor
						.getColumnIndex("notice")));
				group.setIntroduction(cursor.getString(cursor
						.getColumnIndex("introduction")));
				group.setClassid(cursor.getInt(cursor
						.getColumnIndex("classid")));
				group.setAreascode(cursor.getString(cursor
						.getColumnIndex("areascode")));
				group.setCreatetime(cursor.getString(cursor
						.getColumnIndex("createtime")));
				group.setCreatorid(cursor.getInt(cursor
						.getColumnIndex("creatorid")));
				group.setImageUrl(cursor.getString(cursor
						.getColumnIndex("imageUrl")));
			}
			return group;
		}

	}

}
