/*
 * Describes the tb_verifacation table of verification messages, each tied to a user (uid) and
 * another party (fid), and rebuilds a VMessage from one cursor row. TABLE_COLUMNS lists the same
 * columns parseCursor reads, in the same order, so a query using it returns everything needed.
 */
package com.nd.android.u.uap.db.table;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import com.nd.android.u.uap.bean.VMessage;

public class VerificateMessageTable implements BaseColumns {
  private static final String TAG = "tb_verifacation";
  /**
   * 用户ID
   * */
  public static final String FIELD_UID = "uid";
  /**
   * 对方的ID
   * */
  public static final String FIELD_FID = "fid";
  /**
   * 验证信息类型
   * */
  public static final String FIELD_TYPE = "type";

  /**
   * 验证信息是否已读
   * */
  public static final String FIELD_ISREAD = "isRead";
  /**
   * 验证信息内容
   * */
  public static final String FIELD_MSG = "msg";
  /**
   * 验证信息时间
   * */
  public static final String FIELD_TIME = "time";

  /**
   * 验证信息表的表名
   */
  public static final String TABLE_NAME = "tb_verifacation";

  /**
   * type and isRead are not-null integers, so every insert must set the read flag; time is stored
   * as an integer rather than as date text.
   */
  public static final String CREATE_TABLE = "create table " + TABLE_NAME
      + " (_id integer primary key autoincrement, " 
      + FIELD_UID + " integer not null ,"
      + FIELD_FID + " integer not null ," 
      + FIELD_TYPE + " integer not null, " + FIELD_ISREAD + " integer not null, "
      + FIELD_MSG + " text, " 
      + FIELD_TIME+" integer" + "  )";

  /**
   * 表的字段
   */
  public static final String[] TABLE_COLUMNS = { _ID, FIELD_UID,FIELD_FID, FIELD_TYPE, FIELD_ISREAD,FIELD_MSG,FIELD_TIME };

  /**
   * 从cursor中获取验证信息
   * 
   * @param cursor
   *          Cursor
   * @return VMessage 验证信息
   */
  public static VMessage parseCursor(Cursor cursor) {
    VMessage v ;
    if (cursor != null && cursor.getCount() != 0) {
      // Arguments are positional: _id, uid, fid, type, isRead, msg, time. Reordering them would
      // silently swap values that share a Java type.
      v=new VMessage(
      cursor.getInt(cursor.getColumnIndex(_ID)),
      cursor.getLong(cursor.getColumnIndex(FIELD_UID)),
      cursor.getLong(cursor.getColumnIndex(FIELD_FID)),
      cursor.getInt(cursor.getColumnIndex(FIELD_TYPE)),
      cursor.getInt(cursor.getColumnIndex(FIELD_ISREAD)),
      cursor.getString(cursor.getColumnIndex(FIELD_MSG)),
      cursor.getInt(cursor.getColumnIndex(FIELD_TIME))
      );
      
    } else {
      v=null;
      Log.w(TAG, "Cann't parse Cursor, bacause cursor is null or empty.");
    }
    return v;
  }
}
