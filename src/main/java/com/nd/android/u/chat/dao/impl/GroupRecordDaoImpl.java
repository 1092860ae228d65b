/*
 * Stores group chat records in uu_chatgrouprecord, scoped by gid and owner uid, through SqlBuilder
 * and DbHelper. toValues and GroupRecordCursorMapper are inverse column mappings. insert is an
 * upsert on the row id that TransferRecord carries in its type field: existsInDb checks it and
 * updateByRowId rewrites the row. update and per-message deletes key on msgseq, held in the url
 * field.
 */
package com.nd.android.u.chat.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.nd.android.u.chat.db.ConnectionManager;
import com.nd.android.u.chat.db.DbHelper;
import com.nd.tq.home.im.store.SqlBuilder;
import com.nd.android.u.chat.dao.GroupRecordDao;
import com.nd.android.u.chat.model.TransferRecord;

import java.util.List;

public class GroupRecordDaoImpl implements GroupRecordDao {
    private DbHelper db = new DbHelper() ;

	@Override
	public boolean	 deleteByGid(String gid, long uid) {
        SqlBuilder sb = new SqlBuilder() ;
        sb.from("uu_chatgrouprecord")
        .where("uid=?", uid)
        .where("gid=?", gid);

        return db.delete(sb) ;
	}

	@Override
	public boolean deleteByMsgSeq(String msgseq) {
        SqlBuilder sb = new SqlBuilder() ;
        sb.from("uu_chatgrouprecord")
          .where("msgseq = ?", msgseq) ;

        return db.delete(sb);
	}

	@Override
    public int      countByUidAndGid(long uid, long gid) {
        SqlBuilder sb = new SqlBuilder();
        try {
            sb.from("uu_chatgrouprecord", null)
                    .where("uid = ?", uid)
                    .where("gid = ?", gid)
                    .where("type = ?", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<TransferRecord> listGroupRecord =  db.queryList(sb, new GroupRecordCursorMapper());

        int size = 0;

        if (listGroupRecord != null){
            size = listGroupRecord.size();
        }


        return size;
    }

	@Override
	public int countPages(int pageCount,String gid, long uid) {
        int 			pages 	= 0 ;
        SqlBuilder 		sb 		= new SqlBuilder() ;

        sb.from("uu_chatgrouprecord", new String[]{"_id"})
            .where("uid =?", uid)
            .where("gid = ?", gid).andWhere("(type = 0 or type = 20480)");
        Cursor		c 		= db.query(sb) ;
        int 		size	= 0 ;

        if (c != null) {
            size 	= c.getCount() ;
            c.close();
        }
        if (size > 0) {
            pages 	= size / pageCount ;
            pages 	= (size % pageCount == 0)? pages : pages+1 ;
        }
        return pages;
	}

	@Override
	public long insert(TransferRecord msg) {
        long id = -1 ;
        if (!existsInDb(msg)) {
            SqlBuilder 	sb 		= new SqlBuilder() ;
            sb.insertInto("uu_chatgrouprecord").values(toValues(msg)) ;

            id = db.insert(sb) ;
            Log.d("ChatGroupRecordDaoImpl", "[insertChatGroupRecord]" + id) ;
        }
        else {
            updateByRowId(msg) ;
        }
        return id ;
	}

	@Override
	public TransferRecord findLatest(long uidTo, String gid,int type) {
		SqlBuilder  sb = new SqlBuilder() ;
		sb.from("uu_chatgrouprecord", null)
		  .where("gid=?", gid)
		  .where("uid=?", uidTo) ;
		sb.orderBy("_id DESC").limit("0,1");
		List<TransferRecord> list = db.queryList(sb, new GroupRecordCursorMapper()) ;
		 if (list != null && list.size() != 0) {
		    return list.get(0);
		 }
		 else {
			 return null ;
		 }
	}

	@Override
	public List listPage(int start, int pageCount, String gid, long uid) {
		 String 		limit	= start*pageCount + "," + pageCount ;
	        SqlBuilder  sb = new SqlBuilder() ;

	        sb.from("uu_chatgrouprecord", null)
	                .where("uid=?", uid)
	                .where("gid=?", gid).andWhere("(type = 0 or type = 20480)")
	                .orderBy("_id DESC").limit(limit);

	        return db.queryList(sb, new GroupRecordCursorMapper());
	}

    @Override
    public List listByOffset(long uid, String gid, int offset, int limit) {
        int len = 0;
        if(offset < 0) {
            len = 0;
        } else {
            len = offset;
        }

        String 		limit_str	= len + "," + limit;

        SqlBuilder sb = new SqlBuilder();

        try {
            sb.from("uu_chatgrouprecord", null)
                    .where("uid = ?", uid)
                    .where("gid = ?", gid)
                    .andWhere("(type = 0 or type = 20480)")
                    .orderBy("_id DESC")
                    .limit(limit_str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List listGroupRecord = db.queryList(sb, new GroupRecordCursorMapper());

        return listGroupRecord;
    }

	/**
	 * _id is left out, so inserts get a fresh id and updates never change it.
	 */
	private ContentValues toValues(TransferRecord msg) {

		ContentValues values = new ContentValues();
		values.put("uidfrom", 	 msg.getSize()) ;
		values.put("grouptype", msg.getErrorCode()) ;
		values.put("gid", 		 msg.getKey()) ;
		values.put("type", 		 msg.getProgress()) ;
		values.put("message",    msg.getName()) ;
		values.put("ifread", 	 msg.getStatus()) ;
		values.put("uid", 		 msg.getStartTime()) ;
		values.put("msgseq", 	 msg.getUrl()) ;
		values.put("extraflag",  msg.getRetryCount());
		values.put("msgid",      msg.getLastModified());
		values.put("createdat",  msg.getDuration());
		return values;
	}

	@Override
	public boolean update(TransferRecord m) {
		// Rewrites all columns of rows whose msgseq equals getUrl. A null or empty url returns
		// false without a write.
		if (m.getUrl() != null && !"".equals(m.getUrl())) {
        	return updateByMsgSeq(m.getUrl(), toValues(m));
        } else {
        	return false ;
        }
	}

	/**
	 * The row id is bound as a string. Returns true when db.update gives a positive count.
	 */
	public boolean updateById(int rowid, ContentValues values) {
        SqlBuilder sb = new SqlBuilder() ;
        sb.update("uu_chatgrouprecord")
          .where("_id=?", rowid + "")
          .values(values);
        int count = db.update(sb) ;
        return count > 0;
    }

    public boolean updateByMsgSeq(String msgSeq, ContentValues values) {
        SqlBuilder sb = new SqlBuilder() ;
        sb.update("uu_chatgrouprecord")
           .where("msgseq=?", msgSeq)
           .values(values);
        int count = db.update(sb) ;
        return count > 0;
    }

    /**
     * Treats getType as the _id to rewrite. It returns true only when db.update reports a changed
     * row.
     */
    public boolean updateByRowId(TransferRecord msg) {
       return updateById(msg.getType(), toValues(msg));
    }

    public boolean existsInDb(TransferRecord msg) {
        // A type of 0 returns false without a query. Otherwise that _id is looked up on
        // ConnectionManager.getConnection(false) and the cursor is closed.
        boolean        ret =false;
        if (msg.getType() != 0) {
	        SqlBuilder  sb = new SqlBuilder(ConnectionManager.getConnection(false)) ;
	        sb.from("uu_chatgrouprecord", null)
	          .where("_id = ?", msg.getType() +"") ;

	        Cursor      c = sb.query() ;
	        if (c != null && c.getCount() > 0) {
	            ret = true ;
	        }
	        if (c != null) {
	            c.close();
	        }
        }
        return ret;
    }

    @Override
	public List listByGid(String gid, long uid) {
		SqlBuilder  sb = new SqlBuilder() ;
		sb.from("uu_chatgrouprecord", null)
		  .where("uid=?", uid)
		  .where("gid=?", gid)
		  .orderBy("createdat DESC");
		return db.queryList(sb, new GroupRecordCursorMapper()) ;
	}

    @Override
    public void markExtraFlag(String msgSeq) {
        StringBuilder sb = new StringBuilder();
        sb.append("update ")
        .append("uu_chatgrouprecord").append(" set ")
         .append("extraflag").append("=")
         .append(32768).append(" where ")
         .append("msgseq").append("=?");

        ConnectionManager.getConnection(true).execSQL(sb.toString(), new Object[]{msgSeq});
    }
}
