/*
 * Declares storage operations for VMessage verification messages: queries by field or over all
 * rows, deletes by message, by id or of everything, status checks, inserts of messages and
 * requests, status updates, and moving one message to the front.
 */
package com.nd.android.u.uap.dao;

import com.nd.android.u.uap.bean.VMessage;

import java.util.List;

public interface VerificationDAO {

	public List<VMessage> queryByFidle(VMessage msg, String query_cond,
			String querystr);

	public List<VMessage> queryAll();

	public VMessage queryByTYPE();

	public boolean delete(VMessage msg);

	public boolean deleteAll();

	public boolean deleteById(int id);

	public boolean isStatusChange(VMessage msg);

	public boolean isRequesExists(VMessage msg);

	public long insertVMsg(VMessage msg);

	public boolean Update(int status, VMessage msg);
	
	public void Update(VMessage msg);
	
	public boolean isACCEPTED(VMessage minfo);
	
	public void moveToFrist(VMessage msg);
	
	public long insertRequesmsg(VMessage msg);
	
}
