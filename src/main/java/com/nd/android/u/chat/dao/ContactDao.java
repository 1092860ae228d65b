/*
 * Declares insert, listing by uid, and deletion by uid and key for SelectableItem entries.
 */
package com.nd.android.u.chat.dao;

import com.nd.android.u.chat.model.SelectableItem;

import java.util.List;

public interface ContactDao {
    long insert(SelectableItem msg) ;
    List listByUid(long uid) ;
    boolean deleteByUidAndKey(long uid, String key);
}
