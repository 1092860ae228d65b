/*
 * Stores, updates and queries verification messages in the tb_verifacation table through Query
 * builders run by SqliteTemplate. Rows are matched by uid and fid, and for some calls also by
 * type. There are two insert paths. insertVMsg deletes every matching (fid, uid) row and inserts
 * the message again, so it gets a new, higher _id and comes first in queryAll's "_id desc" order.
 * insertRequesmsg updates a matching (uid, fid, type) row in place instead. vMessageInfo turns a
 * message into ContentValues, and VMessageMapper turns a row back into a message.
 */
package com.nd.android.u.uap.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.android.u.uap.bean.VMessage;
import com.nd.android.u.uap.dao.VerificationDAO;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.Query;
import com.nd.android.u.uap.db.RowMapper;
import com.nd.android.u.uap.db.SqliteTemplate;
import com.nd.android.u.uap.db.UDatabase;
import com.nd.android.u.uap.db.table.VerificateMessageTable;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

/**验证提示信息逻辑处理
 *
 */
public class VerificationDAOImpl implements VerificationDAO {

	private static final String TAG = VerificationDAOImpl.class.getSimpleName();
	
	private SqliteTemplate sqliteTemplate = new SqliteTemplate();
	
	/**
	 * Returns the new row id only when no (fid, uid) row exists yet. When one exists it goes
	 * through moveToFrist and returns 0, so the result is not a row id in that case.
	 */
	public long insertVMsg(VMessage vmsg) {   //入库到消息表中
		Long rst = 0L;
		if(isExists(vmsg)){
			moveToFrist(vmsg);
		}else{
			Query query = new Query();
			query.into("tb_verifacation").values(vMessageInfo(vmsg));
			rst = sqliteTemplate.insert(query);
		}
		return rst;
	}
	
	/**
	 * Lists only the current user's messages. Since _id grows with each insert, a message
	 * reinserted by moveToFrist moves to the top.
	 */
	public List<VMessage> queryAll() {
		long uid = GlobalVariable.getInstance().getCurrentUser().getUid();
		Query query = new Query();
		query.from("tb_verifacation",VerificateMessageTable.TABLE_COLUMNS)
		.where("uid = ?",uid)
		.orderBy("_id desc");
		return sqliteTemplate.queryForList(query, new VMessageMapper());
	}
	

	public VMessage queryByTYPE() {
		return null;
	}

	/**
	 * Matches on fid and uid only, whatever the type. A null message gives false without running a
	 * query.
	 */
	public boolean isExists(VMessage vmsg) {
		if(vmsg != null){
			Query query =  new Query(UDatabase.getDb(false));
			query.from("tb_verifacation",VerificateMessageTable.TABLE_COLUMNS)
			.where("fid = ?",vmsg.getFid())
			.where("uid = ?",vmsg.getUid());
			Cursor cursor = query.select();
			boolean returnvalue; 
			if(cursor != null && cursor.getCount()>0){
				returnvalue = true;
			}else{
				returnvalue = false;
			}
			cursor.close();
			return returnvalue;
		}
		return false;
	}
	
	/**
	 * Like isExists but the type must match too, so one (fid, uid) pair can hold one row per type.
	 */
	public boolean isRequesExists(VMessage vmsg) {
		if(vmsg != null){
			Query query =  new Query(UDatabase.getDb(false));
			query.from("tb_verifacation",VerificateMessageTable.TABLE_COLUMNS)
			.where("fid = ?",vmsg.getFid())
			.where("uid = ?",vmsg.getUid())
			.where("type = ?",vmsg.getType());
			Cursor cursor = query.select();
			boolean returnvalue; 
			if(cursor != null && cursor.getCount()>0){
				returnvalue = true;
			}else{
				returnvalue = false;
			}
			cursor.close();
			return returnvalue;
		}
		return false;
	}


	/**
	 * Matches only rows whose type is 11000, whatever vmsg's own type is. vMessageInfo writes
	 * vmsg's type, so a matched row takes that type.
	 */
	public void Update(VMessage vmsg) {  //修改 消息状态
		if(vmsg != null){
			 Update(vmsg.getUid(),vmsg.getFid(),11000,vMessageInfo(vmsg));
		}
	}
	
	/**
	 * Every column in value is written on rows that match all three of uid, fid and type. When no
	 * row matches, the table is unchanged.
	 */
	public void Update(long uid,long fid,int type,ContentValues value ){
		Query query = new Query();
		query.setTable("tb_verifacation").
		          where("uid=?",uid).
		          where("fid=?",fid).
		          where("type=?",type )
		         .values( value );
		sqliteTemplate.upload(query);
	}

	/**
	 * Deletes by primary key alone, with no uid filter.
	 */
	public boolean deleteById(int id) {
		Query query = new Query();
		query.from("tb_verifacation")
		.where("_id = ? ",id);
		return sqliteTemplate.delete(query);
	}
	
	/**
	 * Removes only the current user's rows and leaves other users' messages in place.
	 */
	public  boolean deleteAll() {
		Query query = new Query();
		query.from("tb_verifacation")
		.where("uid = ?", GlobalVariable.getInstance().getCurrentUser().getUid());
		return sqliteTemplate.delete(query);
	}

	/**
	 * A time of 0 counts as unset. It is replaced with the current epoch milliseconds and also set
	 * back on vmsg, so the caller's object changes. The time is stored as text through
	 * DB_DATE_FORMATTER, which VMessageMapper parses back.
	 */
	private ContentValues vMessageInfo(VMessage vmsg){
		ContentValues values = new ContentValues();
		values.put("uid", vmsg.getUid());
		values.put("fid", vmsg.getFid());
		values.put("type", vmsg.getType());
		values.put("isRead", vmsg.getIsRead());
		values.put("msg", vmsg.getMsg());
		if(vmsg.getTime()==0)vmsg.setTime( Calendar.getInstance().getTime().getTime() );
		values.put("time", UDatabase.DB_DATE_FORMATTER.format(vmsg.getTime()));
		return values;
	}
	
	
	
	/**
	 * Reads columns by name, so VerificateMessageTable.TABLE_COLUMNS must include _id, uid, fid,
	 * time, type, msg and isRead.
	 */
	private static final class VMessageMapper implements RowMapper<VMessage>{
		@Override
		public VMessage mapRow(Cursor cursor, int rowNum) {
			VMessage vMsg = new VMessage();
			if( cursor != null && cursor.getCount() > 0) {
				vMsg.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				vMsg.setUid(cursor.getLong(cursor.getColumnIndex("uid")));
				vMsg.setFid(cursor.getLong(cursor.getColumnIndex("fid")));
				String time = cursor.getString(cursor.getColumnIndex("time"));
				if (time != null) {
					try {
						vMsg.setTime(UDatabase.DB_DATE_FORMATTER.parse(time).getTime());
					} catch (ParseException e) {
						// Unparsable time text leaves the time unset.
					}
				}
				vMsg.setType(cursor.getInt(cursor.getColumnIndex("type")));
				vMsg.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
				vMsg.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
			}
			return vMsg;
		}
	}

	/**
	 * The id is bound as a string. Returns true when at least one row was changed.
	 */
	public boolean Update(int id, VMessage vmsg) {
	    Query query = new Query();
	    query.setTable("tb_verifacation").
				where("_id=?",id+"").
		        values( vMessageInfo(vmsg) );
		int Update = sqliteTemplate.upload(query);
		return Update >0? true:false;
	}

	/**
	 * Upsert keyed by uid, fid and type. An existing row is updated in place and keeps its _id, so
	 * its place in queryAll stays the same, and the method returns 0. Otherwise it returns the
	 * result of the insert.
	 */
	public long insertRequesmsg(VMessage vmsg) {
		long rst = 0;
		if(isRequesExists(vmsg)){
			Update(vmsg.getUid(),vmsg.getFid(),vmsg.getType(),vMessageInfo(vmsg)); //已经存在是处理
		}else{
			Query query = new Query();
			query.into("tb_verifacation").values(vMessageInfo(vmsg));
			rst = sqliteTemplate.insert(query);
		}
		return rst;
	}
	
	/**
	 * Returns true when the stored (fid, uid) row has the same type as vmsg, and false when the
	 * types differ or no row is found. For example, a stored type of 1 with an incoming type of 1
	 * gives true.
	 */
	public boolean isStatusChange(VMessage vmsg){  //验证消息状态是否改变
		if(vmsg !=null){
			Query query = new Query(UDatabase.getDb(false));
			query.from("tb_verifacation",VerificateMessageTable.TABLE_COLUMNS)
			.where("fid = ?",vmsg.getFid())
			.where("uid = ?",vmsg.getUid());
			VMessage rst = sqliteTemplate.queryForObject(query, new VMessageMapper());
			if(rst == null ){
				return false;
			}else if(rst.getType() == vmsg.getType()){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}

	@Override
	public List<VMessage> queryByFidle(VMessage vmsg, String Fidle, String value) {
		return null;
	}

	@Override
	public boolean delete(VMessage vmsg) {

		return false;
	}

	/**
	 * True only when a (fid, uid) row with type 1 is stored.
	 */
	@Override
	public boolean isACCEPTED(VMessage vmsg) {
		if(vmsg != null){
			Query query =  new Query(UDatabase.getDb(false));
			query.from("tb_verifacation",VerificateMessageTable.TABLE_COLUMNS)
			.where("fid = ?",vmsg.getFid())
			.where("uid = ?",vmsg.getUid())
			.where("type = ?",1);
			
			Cursor cursor = query.select();
			boolean returnvalue; 
			if(cursor != null && cursor.getCount()>0){
				returnvalue = true;
			}else{
				returnvalue = false;
			}
			cursor.close();
			return returnvalue;
		}
		return false;
	}

	
	/**
	 * Removes every (fid, uid) row of any type and then inserts one new row. That leaves a single
	 * row whose new _id sorts first in queryAll.
	 */
	@Override
	public void moveToFrist(VMessage vmsg) {
		Query query1 = new Query();
		query1.from("tb_verifacation")
		.where("fid = ? ",vmsg.getFid())
		.where("uid = ? ",vmsg.getUid());
		sqliteTemplate.delete(query1);
		
		Query query = new Query();
		query.into("tb_verifacation").values(vMessageInfo(vmsg));
		sqliteTemplate.insert(query);
	}


}
