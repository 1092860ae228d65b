/*
 * Stores one-to-one chat records in uu_chatrecord through SqlBuilder and DbHelper. Writes go
 * through toValues and mapped reads through ChatRecordCursorMapper; these are inverse column
 * mappings and must change together. Updates and per-message deletes key on msgseq, which
 * TransferInfo holds in its mimeType field. Peer queries limit type to sets built from 0, 200 and
 * 20480. Incoming queries use a fixed type set in which 10001 to 10009 count only with a non-zero
 * gid.
 */
package com.nd.android.u.chat.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.nd.android.u.chat.db.ConnectionManager;
import com.nd.android.u.chat.db.DbHelper;
import com.nd.tq.home.im.store.SqlBuilder;
import com.nd.android.u.chat.dao.ChatRecordDao;
import com.nd.android.u.chat.model.TransferInfo;

import java.util.List;

public class ChatRecordDaoImpl implements ChatRecordDao {
    private DbHelper db = new DbHelper() ;

    @Override
    public void deleteByUid(long uid) {
        SqlBuilder sb = new SqlBuilder() ;
        sb.from("uu_chatrecord");
        sb.andWhere("uid = " + uid + " and (type = 4 or type = 1 or type = 3 or type = 65 or " +
                "((type = 10008 or type = 10009 " +
                "or type = 10001 or type = 10003 " +
                "or type = 10002 or type = 10007 " +
                "or type = 10005 or type = 10004 " +
                "or type = 10006) and gid <> 0 ))");
        db.delete(sb);
    }
	

	@Override
	 public int countPages(int pageCount,long uidFrom, long uidTo, int type) {
         int 			pages 	= 0 ;
         SqlBuilder 	sb 		= new SqlBuilder() ;

         sb.from("uu_chatrecord", new String[]{"_id"})
             .andWhere("((uidfrom = "+uidFrom+" and uid = " + uidTo + ") or (uidto = "+uidFrom+" and uid = " + uidTo + "))")
             .andWhere("uid = " + uidTo)
             .where("type = ?", type);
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
	public long insert(TransferInfo msg) {
	        SqlBuilder 	sb 		= new SqlBuilder() ;
	        sb.insertInto("uu_chatrecord").values(toValues(msg)) ;
	        return db.insert(sb) ;
	}
	
	 @Override
	    public TransferInfo findLatestIncoming(long uid) {
        SqlBuilder  sb = new SqlBuilder() ;
        sb.from("uu_chatrecord", null)
        .andWhere("uid = " + uid
                + " and uidfrom <> " + uid
                + " and ( type = 4 or type = 1"
                + " or type = 3 or type = 65 or (("
                + "type = 10008 or type = 10009 "
                + "or type = 10001 or type = 10003 "
                + "or type = 10002 or type = 10007 "
                + "or type = 10005 or type = 10004 "
                + "or type = 10006) and gid <> 0 ))");
        sb.orderBy("_id DESC").limit("0,1");
        List<TransferInfo> list = db.queryList(sb, new ChatRecordCursorMapper()) ;
         if (list != null && list.size() != 0) {
            return list.get(0);
         }
         else {
             return null ;
         }
	}

    @Override
    public TransferInfo findLatestByAppPerm(long uid, int channel, int appId, String permCode) {
        TransferInfo msg = null;
        SqlBuilder sb = new SqlBuilder();
        try {
            sb.from("uu_chatrecord", null)
                    .where("uid = ?", uid)
                    .where("type = ?", channel)
                    .andWhere("message like " + DatabaseUtils.sqlEscapeString("{\"appid\":" + appId + ",\"permcode\":\"" + permCode + "%"))
                    .orderBy("createdat DESC")
                    .limit("0,1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<TransferInfo> list = db.queryList(sb, new ChatRecordCursorMapper());
        if (list != null && list.size() > 0)
            msg = list.get(0);
         return msg;
    }

    @Override
    public TransferInfo findLatestByType(long uidTo, long uidFrom, int type) {
        SqlBuilder  sb = new SqlBuilder() ;
        sb.from("uu_chatrecord", null)
          .andWhere("(uidfrom = " +  uidFrom + " or uidto = "+uidFrom+")")
          .andWhere("(type = "+type+" or type = 20480 ) ")
          .andWhere("uid = " + uidTo);
        sb.orderBy("_id DESC ").limit("0,1");
        List<TransferInfo> list = db.queryList(sb, new ChatRecordCursorMapper()) ;
         if (list != null && list.size() != 0) {
            return list.get(0);
         }
         else {
             return null ;
         }
	}
	
	@Override
	public List	listPage(int start, int pageCount, long from, long to, int type) {
        String 		limit	= start*pageCount + "," + pageCount ;
        SqlBuilder  sb = new SqlBuilder() ;

        sb.from("uu_chatrecord", null)
        .andWhere("uid="+to)
        .andWhere("(uidfrom = " +  from + " or uidto = "+from+")")
        .andWhere("(type = "+type+" or type=20480 ) ")
        .orderBy("_id DESC").limit(limit);

        return db.queryList(sb, new ChatRecordCursorMapper()) ;
	}

	@Override
	public List listIncomingPage(long uid, int start, int pageCount) {
		String 		limit	= start + "," + pageCount ;
		SqlBuilder  sb = new SqlBuilder() ;
		try {
			sb.from("uu_chatrecord", null)
					.andWhere("uid = " + uid
							+ " and uidfrom <> " + uid
							+ " and (type = 4 or type = 1"
							+ " or type = 3 or type = 65 or ( "
							+ "(type = 10008 or type = 10009 "
							+ "or type = 10001 or type = 10003 "
							+ "or type = 10002 or type = 10007 "
							+ "or type = 10005 or type = 10004 "
							+ "or type = 10006) and gid <> 0 ))")
					.orderBy("_id DESC").limit(limit);
		} catch (Exception e) {
			e.printStackTrace();
		}

		List listChatRecord = db.queryList(sb, new ChatRecordCursorMapper());

		return listChatRecord;
	}

	@Override
	public List listByPeerOffset(long uid, long peerId, int offset, int size) {
		int len = 0;
		if(offset < 0) {
			len = 0;
		} else {
			len = offset;
		}
		String limit = len + "," + size;
		SqlBuilder sb = new SqlBuilder();
		try {
			sb.from("uu_chatrecord", null)
					.where("uid = ?", uid)
                    .andWhere("(uidfrom = "+peerId+" or uidto = "+peerId+")")
                    .andWhere("(type = 0 or type = 200 or type=20480 ) ")
					.orderBy("_id DESC")
					.limit(limit);
		} catch (Exception e) {
			e.printStackTrace();
		}

		List listChatRecord = db.queryList(sb, new ChatRecordCursorMapper());

		return listChatRecord;
	}
	

@Override
	public boolean existsRecord(int createdAt, long msgId, long fromId, String msg) {
		SqlBuilder  sb = new SqlBuilder(ConnectionManager.getConnection(false)) ;
        sb.from("uu_chatrecord", null)
          .where("createdat = ?", createdAt)
          .where("msgid = ?", msgId)
          .where("uidfrom = ?", fromId)
          .where("message = ?", msg) 
          .orderBy("_id DESC");
        Cursor c = sb.query() ;
        boolean ret = false ;
        if (c != null && c.getCount() > 0) {
            ret = true ;
        }
        if (c != null) {
            c.close();
        }
        return ret;
	}

	
	@Override
	public boolean deleteByPeer(long uidFrom, long uidTo) {
        SqlBuilder sb = new SqlBuilder() ;
        sb.from("uu_chatrecord");
        sb.andWhere("uid=" + uidFrom)
        .andWhere("(type = 0 or type = 200 or type=20480 ) ")
        .andWhere("(uidfrom = " +  uidTo + " or uidto = "+uidTo+")");

        return db.delete(sb);
	}

	@Override
	public boolean deleteByMsgSeq(String msgSeq) {
        SqlBuilder sb = new SqlBuilder() ;
        sb.from("uu_chatrecord")
          .where("msgseq = ?", msgSeq) ;

        return db.delete(sb);
	}
	
	public boolean updateByMsgSeq(String msgSeq, ContentValues values) {
        SqlBuilder sb = new SqlBuilder() ;
        sb.update("uu_chatrecord")
           .where("msgseq=?", msgSeq)
           .values(values);
        int count = db.update(sb) ;
        return count > 0;
    }

	@Override
	 public int      countIncoming(long uid) {
		 	SqlBuilder  sb = new SqlBuilder() ;
		 	try {
		 		sb.from("uu_chatrecord", null)
					.andWhere("uid = " + uid
							+ " and uidfrom <> " + uid
							+ " and (type = 4 or type = 1"
							+ " or type = 3 or type = 65 or ( "
							+ "(type = 10008 or type = 10009 "
							+ "or type = 10001 or type = 10003 "
							+ "or type = 10002 or type = 10007 "
							+ "or type = 10005 or type = 10004 "
							+ "or type = 10006) and gid <> 0 ))");
			} catch (Exception e) {
				e.printStackTrace();
			}
		 	List<TransferInfo> listTrans = db.queryList(sb, new ChatRecordCursorMapper());
		 	int size = 0;
			if (listTrans != null) {
				size = listTrans.size();
			}
		 	return size;
	}
	 
	@Override
	public List listByPeer(long uidFrom, long uidTo) {
		SqlBuilder  sb = new SqlBuilder() ;
		sb.from("uu_chatrecord", null)
          .andWhere(" ( uidfrom = " +  uidFrom + " or uidto = "+uidFrom+" ) ") 
		  .where("uid = ?", uidTo)
		  .andWhere("(type = 0 or type = 200)")
		  .orderBy("createdat DESC");
		return db.queryList(sb, new ChatRecordCursorMapper()) ;
	}

	@Override
	public void markExtraFlag(String msgSeq) {
        StringBuilder sb = new StringBuilder();
        sb.append("update ")
                .append("uu_chatrecord").append(" set ")
                .append("extraflag").append("=")
                .append(32768).append(" where ")
                .append("msgseq").append("=?");

		ConnectionManager.getConnection(true).execSQL(sb.toString(), new Object[]{msgSeq});
	 }
	
	@Override
	public boolean update(TransferInfo m) {
		if (m.getMimeType() != null && !"".equals(m.getMimeType())) {
        	return updateByMsgSeq(m.getMimeType(), toValues(m));
        } else {
        	return false ;
        }
	}

	@Override
	public int countByPeer(long uidFrom, long uidTo) {
		int 	size = 0;
		SqlBuilder sb = new SqlBuilder();
		try {
			sb.from("uu_chatrecord", null)
                    .where("uid = ?", uidFrom)
                    .andWhere("(uidfrom = "+uidTo+" or uidto = "+uidTo+")")
                    .andWhere("(type = 0 or type = 200 or type=20480 ) ");
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<TransferInfo> transferInfos = db.queryList(sb, new ChatRecordCursorMapper());
		if  (transferInfos != null)
			size = transferInfos.size();
		return size;
	}
	
	/**
	 * Inverse of ChatRecordCursorMapper: for example, createdTime holds uidto and duration holds
	 * createdat. A field written here but not read there is stored and never loaded back.
	 */
	private ContentValues toValues(TransferInfo msg) {

		ContentValues values = new ContentValues();
	    values.put("uidfrom", 	    msg.getTotalSize()) ;

	    values.put("uidto", 		msg.getCreatedTime()) ;
	    values.put("type", 		    msg.getChannel()) ;
	    values.put("message", 	    msg.getFileName()) ;
	    values.put("ifread", 		msg.getCount()) ;
	    values.put("uid", 		    msg.getLastModified()) ;
	    values.put("msgseq", 	    msg.getMimeType()) ;
	    values.put("extraflag",	    msg.getFlags());
	    values.put("gid",		    msg.getPath());
	    values.put("grouptype",     msg.getLevel());
	    values.put("approvalResult",msg.getSequence());
	    values.put("approvalStr",   msg.getDescription());
	    values.put("approvalType",  msg.getPriority());
	    values.put("msgid",         msg.getExpireTime());
	    values.put("createdat",     msg.getDuration());
		return values;
	}
}
