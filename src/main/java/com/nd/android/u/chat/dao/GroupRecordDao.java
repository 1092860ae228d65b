/*
 * Declares storage for group chat records held as TransferRecord, scoped by group id and owner
 * uid. It covers counts, paging, offset listing, update, deletion and latest lookup.
 * GroupRecordDaoImpl implements it over uu_chatgrouprecord.
 */
package com.nd.android.u.chat.dao;

import com.nd.android.u.chat.model.TransferRecord;

import java.util.List;

public interface GroupRecordDao {
    boolean	 deleteByGid(String gid, long uid) ;
    boolean  deleteByMsgSeq(String msgseq) ;
    int      countByUidAndGid(long uid, long gid) ;
    int      countPages(int pageCount, String gid, long uid) ;
    long insert(TransferRecord msg) ;
    boolean     update(TransferRecord msg) ;
    List    listPage(int start, int pageCount, String gid, long uid) ;
    List listByGid(String gid, long uid) ;
    List  listByOffset(long uid, String gid, int offset, int limit);
    TransferRecord findLatest(long uidTo, String gid,int type);
    void markExtraFlag(String msgSeq);
 }
