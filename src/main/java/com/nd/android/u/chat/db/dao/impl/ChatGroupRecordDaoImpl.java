/*
 * Stores, updates, looks up and deletes group chat messages in uu_chatgrouprecord, converting
 * between ChatGroupRecord beans and rows. Writes build a column map with chatGroupRecordToValues
 * and hand a Query to the shared SqliteTemplate; reads turn each row back into a bean through
 * ChatGroupRecordMapper. Insertion acts as an upsert keyed on the bean's _id: when that id already
 * exists in the table, the row is updated instead. The paging queries and getPageNum accept
 * message types 0 or 20480 and order by _id descending, so page 0 holds the newest rows.
 */
package com.nd.android.u.chat.db.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.nd.android.u.chat.bean.ChatGroupRecord;
import com.nd.android.u.chat.db.Query;
import com.nd.android.u.chat.db.RowMapper;
import com.nd.android.u.chat.db.SqliteTemplate;
import com.nd.android.u.chat.db.UDatabase;
import com.nd.android.u.chat.db.dao.ChatGroupRecordDao;

import java.util.List;

public class ChatGroupRecordDaoImpl implements ChatGroupRecordDao {
    private static final String TAG = "ChatGroupRecordDaoImpl";
    private SqliteTemplate sqliteTemplate = new SqliteTemplate();

    @Override
    public long insertChatGroupRecord(ChatGroupRecord chatrecord) {
        // Stays -1 when the record already exists and is updated instead, so no row id comes back
        // on the update path.
        long id = -1;
        if (!isExists(chatrecord)) {
            Query query = new Query();
            // The value map carries no _id, so the autoincrement key assigns the new row id.
            query.into("uu_chatgrouprecord").values(chatGroupRecordToValues(chatrecord));
            id = sqliteTemplate.insert(query);
            Log.d(TAG, "[insertChatGroupRecord]" + id);
        }else{
            updateChatRecord(chatrecord);
        }
        return id;
    }

	@Override
	public boolean updateChatRecord(ChatGroupRecord chatrecord) {
		return updateChatRecord(chatrecord.getId(),
                chatGroupRecordToValues(chatrecord));
	}
	
	/**
	 * Returns true only when upload reports a positive count; an _id that matches no row yields
	 * false, not an exception.
	 */
	public boolean updateChatRecord(int id, ContentValues newValues) {
		Query query = new Query();
		query.setTable("uu_chatgrouprecord").where("_id=?", id + "").values(newValues);
		return (sqliteTemplate.upload(query) > 0);
	}

    @Override
    public boolean isExists(ChatGroupRecord chatrecord) {
        boolean flag = false;
        // An id of 0 is treated as absent without querying, which sends insertChatGroupRecord down
        // the insert path.
        if (chatrecord.getId() != 0) {
            Query query = new Query(UDatabase.getDb(false));
            query.from("uu_chatgrouprecord", null).where("_id = ?", chatrecord.getId() + "");
            Cursor c = query.select();
            if (c != null && c.getCount() > 0) {
                flag = true;
            } else {
                flag = false;
            }
            if (c != null) {
                c.close();
            }
        }
        return flag;
    }
    
    @Override
    public boolean isExists(int createdat,long msgid, long uidFrom,String message) {
        boolean flag = false;
        Query query = new Query(UDatabase.getDb(false));
        query.from("uu_chatgrouprecord", null).where("createdat = ?", createdat).
        where("msgid = ?", msgid).where("uidfrom = ?", uidFrom).
        where("message = ?", message).orderBy("_id DESC");
        Cursor c = query.select();
        if (c != null && c.getCount() > 0) {
            flag = true;
        } else {
            flag = false;
        }
        if (c != null) {
            c.close();
        }
        return flag;
    }

    /**
     * Covers every column of uu_chatgrouprecord except _id, so an update through this map rewrites
     * all message fields at once.
     */
    private ContentValues chatGroupRecordToValues(ChatGroupRecord chatrecord) {
        ContentValues v = new ContentValues();
        v.put("uidfrom", chatrecord.getUidFrom());
        v.put("grouptype", chatrecord.getGrouptype());
        v.put("gid", chatrecord.getGid());
        v.put("type", chatrecord.getType());
        v.put("message", chatrecord.getMessage());
        v.put("ifread", chatrecord.getIfRead());
        v.put("uid", chatrecord.getUid());
        v.put("msgseq", chatrecord.getMsgseq());
        v.put("extraflag", chatrecord.getExtraflag());
        v.put("msgid", chatrecord.getMsgid());
        v.put("createdat", chatrecord.getCreatedAt());

        return v;
    }

    @Override
    public boolean deleteChatRecordByGroupKey(String groupKey, long uid) {
        Query query = new Query();
        query.from("uu_chatgrouprecord").where("uid=?", uid).where("gid=?", groupKey);
        return sqliteTemplate.delete(query);
    }

    @Override
    public boolean deleteAllChatRecord(long uid) {
        Query query = new Query();
        query.from("uu_chatgrouprecord").where("uid=?", uid);
        return sqliteTemplate.delete(query);
    }

    @Override
    public List<ChatGroupRecord> findChatGroupRecord() {
        Query query = new Query();
        query.from("uu_chatgrouprecord", null).orderBy("createdat DESC");
        return sqliteTemplate.queryForList(query, new ChatGroupRecordMapper());
    }

    @Override
    public List<ChatGroupRecord> findChatGroupRecords(String groupKey, long uid) {
        Query query = new Query();
        query.from("uu_chatgrouprecord", null).where("uid=?", uid).where("gid=?", groupKey).orderBy("createdat DESC");
        return sqliteTemplate.queryForList(query, new ChatGroupRecordMapper());
    }

    @Override
    public List<ChatGroupRecord> findpageCompoundChatRecord(int pageID, int pageSize, String groupKey, long uid) {
        // Uses SQLite's "offset,count" LIMIT form: pageID 2 with pageSize 10 gives "20,10", which
        // skips the 20 newest matching rows and returns the next 10.
        String limitpar = ( pageID * pageSize ) + "," + pageSize;
        Query query = new Query();
        query.from("uu_chatgrouprecord", null).where("uid=?", uid).where("gid=?", groupKey)
        .where("(type = 0 or type = 20480)").orderBy("_id DESC").limit(limitpar);
        return sqliteTemplate.queryForList(query, new ChatGroupRecordMapper());
    }

	@Override
	public int getPageNum(int pageSize, String groupKey, long uid) {
		Query query = new Query();
        // Selects only _id because just the row count is needed.
        query.from("uu_chatgrouprecord",new String[]{ "_id" }).where("uid =?", uid).where("gid = ?", groupKey).where("(type = 0 or type = 20480)");
        int count = 0;
        Cursor cursor = sqliteTemplate.queryForCursor(query);
        if(cursor != null){
        	count = cursor.getCount();
        	cursor.close();
        }
        int ret = 0;
        if (count > 0) {
        	// Ceiling division: 25 rows with pageSize 10 give 2 + 1 = 3 pages. pageSize must be
        	// nonzero whenever rows exist, or the division throws ArithmeticException.
        	ret = count / pageSize + (count % pageSize != 0 ? 1 : 0);
        }    
		return ret ;
	}
	
	@Override
	public ChatGroupRecord findLastMessage(long uid, String groupKey, int msgtype) {
		// Offset 0 and count 1, combined with _id DESC, return only the newest row for this group
		// and user.
		String limitpar = "0,1";
        Query query = new Query();
        query.from("uu_chatgrouprecord", null).where("gid=?", groupKey).where("uid=?",uid).orderBy("_id DESC").limit(limitpar);
        List<ChatGroupRecord> list = sqliteTemplate.queryForList(query, new ChatGroupRecordMapper());
        // Returns null when nothing matches, rather than an empty bean.
        if(list == null || list.size() == 0)
        	return null;
        return list.get(0);
    }
	
	@Override
	public void updateChatGroupRecordBySeq(String msgseq) {
		String querySql ="update uu_chatgrouprecord set extraflag=32768 where msgseq=?";
		// Raw SQL on a writable connection that bypasses SqliteTemplate. It sets extraflag to
		// 32768 on every row with this msgseq and reports nothing, so a msgseq that matches no row
		// is a silent no-op.
		UDatabase.getDb(true).execSQL(querySql, new Object[]{ msgseq });
	}
	
	@Override
	public List<ChatGroupRecord> findGroupMsg(long uid, String gid, int start,
			int size) {
		// A negative start is clamped to 0; size is passed through unchanged.
		if(start<0)
			start = 0;
        String limitpar = start+ "," + size;
        Query query = new Query();
        try {
        	query.from("uu_chatgrouprecord", null)
				.where("uid = ?", uid).where("gid = ?", gid).where("(type = 0 or type = 20480)").orderBy("_id DESC")
				.limit(limitpar);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
        return sqliteTemplate.queryForList(query, new ChatGroupRecordMapper());
	}
	
	@Override
	public int findCountGroupMsg(long uid, long gid) {
        Query query = new Query();
        try {
        	query.from("uu_chatgrouprecord", null)
				.where("uid = ?", uid).where("gid = ?", gid).where("type = ?", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Counts by loading and mapping every matching row. Only type 0 is counted here, while the
        // paging queries also accept 20480.
        List<ChatGroupRecord> list = sqliteTemplate.queryForList(query, new ChatGroupRecordMapper());
        return list != null ? list.size() : 0;
	}
	
	@Override
	public boolean updateChatRecordByMsgSeq(ChatGroupRecord chatGroupRecord) {
		// A null or empty msgseq returns false without touching the table.
		if(chatGroupRecord.getMsgseq() == null || "".equals(chatGroupRecord.getMsgseq())){
			return false;
		}
		return updateChatGroupRecordByMsgseq(chatGroupRecord.getMsgseq(),
                chatGroupRecordToValues(chatGroupRecord));
	}
	
	public boolean updateChatGroupRecordByMsgseq(String msgseq, ContentValues newValues) {
		Query query = new Query();
		// Every row that shares this msgseq receives the same values.
		query.setTable("uu_chatgrouprecord").where("msgseq=?",msgseq).values(newValues);
		return (sqliteTemplate.upload(query) > 0);
	}
	
	 @Override
    public boolean deleteChatRecordByGroupId(String generateId) {
        Query query = new Query();
        // The argument is compared against msgseq, so every row with that msgseq is deleted.
        query.from("uu_chatgrouprecord").where("msgseq = ?", generateId);
        return sqliteTemplate.delete(query);
    }

    private static final class ChatGroupRecordMapper implements RowMapper<ChatGroupRecord> {
        @Override
        public ChatGroupRecord mapRow(Cursor cursor, int rowNum) {
            ChatGroupRecord chatrecord = new ChatGroupRecord();
            // For an empty cursor, a bean with default field values is returned instead of null.
            if (cursor != null && cursor.getCount() > 0) {
                chatrecord.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                chatrecord.setGroupType(cursor.getInt(cursor.getColumnIndex("grouptype")));
                chatrecord.setGid(cursor.getString(cursor.getColumnIndex("gid")));
                chatrecord.setUidFrom(cursor.getLong(cursor.getColumnIndex("uidfrom")));
                chatrecord.setType(cursor.getInt(cursor.getColumnIndex("type")));
                chatrecord.setMessage(cursor.getString(cursor.getColumnIndex("message")));
                chatrecord.setIfRead(cursor.getInt(cursor.getColumnIndex("ifread")));
                chatrecord.setUid(cursor.getLong(cursor.getColumnIndex("uid")));
                chatrecord.setMsgseq(cursor.getString(cursor.getColumnIndex("msgseq")));
                chatrecord.setExtraflag(cursor.getInt(cursor.getColumnIndex("extraflag")));
                chatrecord.setMsgid(cursor.getLong(cursor.getColumnIndex("msgid")));
                // createdat is read with getInt, matching the int createdat parameter of the
                // four-argument isExists.
                chatrecord.setCreatedAt(cursor.getInt(cursor.getColumnIndex("createdat")));
            }
            return chatrecord;
        }
    }
}
