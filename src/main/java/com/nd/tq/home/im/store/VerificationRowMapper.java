/*
 * Turns one tb_verifacation cursor row into a ChatSession for SqliteTemplate.queryList. mapRow
 * delegates to buildCodeFromCursor and ignores the position.
 */
package com.nd.tq.home.im.store;

import android.database.Cursor;

import com.nd.tq.home.im.business.ChatSession;

import java.text.ParseException;

final class VerificationRowMapper
        implements RowMapper
{
    public ChatSession buildCodeFromCursor(Cursor cursor, int position)
    {
        ChatSession chatSession = new ChatSession();

        // A null or empty cursor yields a blank ChatSession rather than null.
        if (cursor != null && cursor.getCount() > 0)
        {
            // The row's _id is stored through setType.
            chatSession.setType(cursor.getInt(cursor.getColumnIndex("_id")));
            chatSession.setOwnerUid(cursor.getLong(cursor.getColumnIndex("uid")));
            chatSession.setFid(cursor.getLong(cursor.getColumnIndex("fid")));
            // A time text that fails to parse is ignored, leaving the group id at the ChatSession
            // default.
            try
            {
                // VerificationDao writes the time as UapDbManager.DATE_FORMAT text.
                chatSession.setGroupId(UapDbManager.DATE_FORMAT.parse(cursor.getString(cursor.getColumnIndex("time"))).getTime());
            }
            catch (ParseException e)
            {
            }
            chatSession.setSessionType(cursor.getInt(cursor.getColumnIndex("type")));
            chatSession.setContent(cursor.getString(cursor.getColumnIndex("msg")));
            // isRead holds the unread count written by VerificationDao.
            chatSession.setUnreadCount(cursor.getInt(cursor.getColumnIndex("isRead")));
        }

        return chatSession;
    }

    @Override
    public Object mapRow(Cursor cursor, int position)
    {
        return buildCodeFromCursor(cursor, position);
    }
}
