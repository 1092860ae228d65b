/*
 * Turns one uu_chatrecord cursor row into a TransferInfo. Each column is read by name and stored
 * under a field of another name, for example uidto into createdTime. ChatRecordDaoImpl.toValues
 * writes the same pairs back, so both must change together.
 */
package com.nd.android.u.chat.dao.impl;

import android.database.Cursor;

import com.nd.android.u.chat.db.RowMapper;
import com.nd.android.u.chat.model.TransferInfo;

final class ChatRecordCursorMapper implements RowMapper {
	@Override
	public TransferInfo mapRecord(Cursor rowSet, int row) {
        TransferInfo m = new TransferInfo();
        // A null or empty cursor yields a blank TransferInfo rather than null, so a null check by
        // the caller will not catch it.
        if (rowSet == null || rowSet.getCount() <=0 ) {
            return m ;
        }
        m.setCreatedTime(rowSet.getInt(rowSet.getColumnIndex("uidto")));
        m.setTotalSize(rowSet.getInt(rowSet.getColumnIndex("uidfrom")));
        m.setChannel(rowSet.getInt(rowSet.getColumnIndex("type")));//message type
        m.setFileName(rowSet.getString(rowSet.getColumnIndex("message")));//message body
        m.setCount(rowSet.getInt(rowSet.getColumnIndex("ifread")));
        m.setLastModified(rowSet.getInt(rowSet.getColumnIndex("uid")));
        m.setMimeType(rowSet.getString(rowSet.getColumnIndex("msgseq")));
        m.setFlags(rowSet.getInt(rowSet.getColumnIndex("extraflag")));
        m.setPath(rowSet.getString(rowSet.getColumnIndex("gid")));
        m.setLevel(rowSet.getInt(rowSet.getColumnIndex("grouptype")));
        m.setSequence(rowSet.getInt(rowSet.getColumnIndex("approvalResult")));
        m.setDescription(rowSet.getString(rowSet.getColumnIndex("approvalStr")));
        m.setPriority(rowSet.getInt(rowSet.getColumnIndex("approvalType")));
        // msgid is the only column read with getLong; uidto, uidfrom, uid and createdat are read
        // with getInt.
        m.setExpireTime(rowSet.getLong(rowSet.getColumnIndex("msgid")));
        m.setDuration(rowSet.getInt(rowSet.getColumnIndex("createdat")));
		return m ;
	}
}
