/*
 * Declares storage for MessageInfo notices: insert, update, deletion by uid, and listing all,
 * unread or by type for a uid.
 */
package com.nd.android.u.chat.dao;

import com.nd.android.u.chat.model.MessageInfo;

import java.util.List;

public interface NoticeDao {
    long insert(MessageInfo msg) ;
    boolean     update(MessageInfo msg) ;
    boolean     deleteByUid(long uid) ;

    List        listUnread(long uid);
    List        listByUid(long uid);
    List        listByUidAndType(long uidTo, int type);

}
