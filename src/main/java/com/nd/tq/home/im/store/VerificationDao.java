/*
 * Stores ChatSession verification records in the tb_verifacation table through SqlBuilder and
 * SqliteTemplate. insert treats a row with the same fid and owner uid as the same record and
 * replaces it by a delete followed by an insert. save matches on fid, uid and session type and
 * updates in place. remove and hasRecord only query for matching rows and delete nothing. queryAll
 * and clear act on the rows of GlobalVariable's current user, and rows are read back through
 * VerificationRowMapper.
 */
package com.nd.tq.home.im.store;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.business.ChatSession;

import java.util.Calendar;
import java.util.List;

public class VerificationDao
        implements MessageDao
{
    private SqliteTemplate database = new SqliteTemplate();

    /**
     * The group id doubles as the timestamp. A session with group id 0 is given the current time
     * in milliseconds, which also changes the caller's ChatSession object. The value is stored as
     * UapDbManager.DATE_FORMAT text, and the unread count goes into the isRead column.
     */
    private ContentValues toContentValues(ChatSession chatSession)
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("uid", Long.valueOf(chatSession.getOwnerUid()));
        contentValues.put("fid", Long.valueOf(chatSession.getFid()));
        contentValues.put("type", Integer.valueOf(chatSession.getSessionType()));
        contentValues.put("isRead", Integer.valueOf(chatSession.getUnreadCount()));
        contentValues.put("msg", chatSession.getContent());

        if (chatSession.getGroupId() == 0L)
            chatSession.setGroupId(Calendar.getInstance().getTime().getTime());

        contentValues.put("time", UapDbManager.DATE_FORMAT.format(Long.valueOf(chatSession.getGroupId())));

        return contentValues;
    }

    @Override
    public long insert(ChatSession chatSession)
    {
        Long rowId = Long.valueOf(0L);

        // Returns 0 when an existing row was replaced, because replace does not pass on the new
        // row id.
        if (hasRecord(chatSession))
            replace(chatSession);
        else
        {
            SqlBuilder builder = new SqlBuilder();
            builder.into("tb_verifacation").values(toContentValues(chatSession));
            rowId = Long.valueOf(this.database.insert(builder));
        }

        return rowId.longValue();
    }

    @Override
    public List queryAll()
    {
        long uid = GlobalVariable.getInstance().getCurrentUser().getUid();
        SqlBuilder builder = new SqlBuilder();
        // Newest rows come first, ordered by insertion id.
        builder.select("tb_verifacation", VerificationColumns.COLUMNS).where("uid = ?", uid).orderBy("_id desc");

        return this.database.queryList(builder, new VerificationRowMapper());
    }

    public void update(long uid, long fid, int type, ContentValues values)
    {
        SqlBuilder builder = new SqlBuilder();
        builder.update("tb_verifacation").where("uid=?", uid).where("fid=?", fid).where("type=?", type).values(values);

        this.database.update(builder);
    }

    @Override
    public boolean deleteById(int id)
    {
        SqlBuilder builder = new SqlBuilder();
        builder.from("tb_verifacation").where("_id=?", id);

        return this.database.delete(builder);
    }

    @Override
    public boolean update(int id, ChatSession chatSession)
    {
        SqlBuilder builder = new SqlBuilder();
        builder.update("tb_verifacation").where("_id=?", String.valueOf(id))
                .values(toContentValues(chatSession));

        // True when at least one row was updated.
        return this.database.update(builder) > 0;
    }

    @Override
    public long save(ChatSession chatSession)
    {
        Long rowId = Long.valueOf(0L);

        // remove only tests for a row with the same fid, uid and type. When one exists it is
        // updated and 0 is returned; otherwise the new row id is returned.
        if (remove(chatSession))
            update(chatSession.getOwnerUid(), chatSession.getFid(), chatSession.getSessionType(), toContentValues(chatSession));
        else
        {
            SqlBuilder builder = new SqlBuilder();
            builder.into("tb_verifacation").values(toContentValues(chatSession));
            rowId = Long.valueOf(this.database.insert(builder));
        }

        return rowId.longValue();
    }

    @Override
    public boolean clear()
    {
        SqlBuilder builder = new SqlBuilder();
        // Deletes every row of the current user and no others.
        builder.from("tb_verifacation").where("uid = ?", GlobalVariable.getInstance().getCurrentUser().getUid());

        return this.database.delete(builder);
    }

    @Override
    public boolean remove(ChatSession chatSession)
    {
        boolean remove = false;

        if(chatSession!= null){
            SqlBuilder builder = new SqlBuilder(UapDbManager.getDatabase(false));
            builder.select("tb_verifacation", VerificationColumns.COLUMNS).where("fid=?", chatSession.getFid())
                    .where("uid = ?", chatSession.getOwnerUid())
                    .where("type = ?", chatSession.getSessionType());

            // Runs the query on the handle from UapDbManager.getDatabase(false), and this method
            // closes the cursor itself after counting.
            Cursor cursor = builder.query();

            if(cursor != null && cursor.getCount() > 0){
                remove = true;
            }

            cursor.close();
        }

        return remove;
    }

    @Override
    public void replace(ChatSession chatSession)
    {
        SqlBuilder builder = new SqlBuilder();
        // Deletes by fid and uid regardless of type, so every type of record for that pair is
        // replaced by the single new row.
        builder.from("tb_verifacation").where("fid=?", chatSession.getFid()).where("uid = ? ", chatSession.getOwnerUid());
        this.database.delete(builder);

        SqlBuilder insertBuilder = new SqlBuilder();
        insertBuilder.into("tb_verifacation").values(toContentValues(chatSession));
        this.database.insert(insertBuilder);
    }

    public boolean hasRecord(ChatSession chatSession)
    {
        boolean hasRecord = false;

        if(chatSession!= null){
            SqlBuilder builder = new SqlBuilder(UapDbManager.getDatabase(false));
            // Unlike remove, this match ignores the session type.
            builder.select("tb_verifacation", VerificationColumns.COLUMNS).where("fid=?", chatSession.getFid())
                    .where("uid = ?", chatSession.getOwnerUid());

            Cursor cursor = builder.query();

            if(cursor != null && cursor.getCount() > 0){
                hasRecord = true;
            }

            cursor.close();
        }

        return hasRecord;
    }
}
