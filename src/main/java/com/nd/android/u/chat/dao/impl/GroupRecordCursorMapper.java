/*
 * Turns one uu_chatrecord-style group row from uu_chatgrouprecord into a TransferRecord, storing
 * each column under a field of another name, such as gid into key. It is the inverse of
 * GroupRecordDaoImpl.toValues. A null or empty cursor gives a blank record instead of null.
 */
package com.nd.android.u.chat.dao.impl;

import android.database.Cursor;

import com.nd.android.u.chat.db.RowMapper;
import com.nd.android.u.chat.model.TransferRecord;

final class GroupRecordCursorMapper implements RowMapper {
	@Override
	public TransferRecord mapRecord(Cursor rowSet, int row) {
		TransferRecord msg = new TransferRecord() ;
		if (rowSet == null || rowSet.getCount() <= 0) {
			return msg ;
		}

        // _id is never read, so a mapped record does not carry the row id that
        // GroupRecordDaoImpl.insert and existsInDb look for in getType.
        msg.setErrorCode(rowSet.getInt(rowSet.getColumnIndex("grouptype")));
        msg.setKey(rowSet.getString(rowSet.getColumnIndex("gid")));
        msg.setSize(rowSet.getInt(rowSet.getColumnIndex("uidfrom")));
        msg.setProgress(rowSet.getInt(rowSet.getColumnIndex("type")));//message type
        msg.setName(rowSet.getString(rowSet.getColumnIndex("message")));//message body
        msg.setStatus(rowSet.getInt(rowSet.getColumnIndex("ifread")));
        msg.setStartTime(rowSet.getInt(rowSet.getColumnIndex("uid")));
        msg.setUrl(rowSet.getString(rowSet.getColumnIndex("msgseq")));
        msg.setRetryCount(rowSet.getInt(rowSet.getColumnIndex("extraflag")));
        msg.setLastModified(rowSet.getLong(rowSet.getColumnIndex("msgid")));
        msg.setDuration(rowSet.getInt(rowSet.getColumnIndex("createdat")));

		return msg ;
	}
}
