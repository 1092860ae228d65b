/*
 * Declares storage for one-to-one chat records held as TransferInfo. It covers insert and update,
 * deletion by owner, peer or message sequence, page counts, paged and offset listing, counts and
 * latest-record lookups. ChatRecordDaoImpl implements it over the uu_chatrecord table.
 */
package com.nd.android.u.chat.dao;

import com.nd.android.u.chat.model.TransferInfo;

import java.util.List;

public interface ChatRecordDao {
    void                markExtraFlag(String msgSeq);
    void                deleteByUid(long uid) ;
    boolean	            deleteByMsgSeq(String msgSeq) ;
    boolean	            deleteByPeer(long fromUid, long to) ;
    /**
     * Returns how many pages of pageCount rows there are, rounded up, rather than a row count.
     */
    int                 countPages(int pageCount, long fromUid, long to, int type) ;
    int                 countIncoming(long uid) ;
    int                 countByPeer(long fromUid, long to) ;
    long                insert(TransferInfo msg) ;
    /**
     * ChatRecordDaoImpl returns false without writing when the record carries no message sequence.
     */
    boolean             update(TransferInfo msg) ;
    boolean	            existsRecord(int createdAt, long msgid,  long fromId, String msg) ;
    List                listByPeer(long fromid, long uid);
    List  listByPeerOffset(long uid, long peerId, int offset, int size);
    List	            listPage(int start, int pageCount, long fromUid, long to, int type) ;
    List	            listIncomingPage(long uid, int start, int pageCount) ;
    TransferInfo       findLatestByType(long uid, long peerId, int type);
    TransferInfo       findLatestIncoming(long uid);
    TransferInfo       findLatestByAppPerm(long uid, int channel, int appId, String permCode);
}
