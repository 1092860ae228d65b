/*
 * Contract for persisting ChatSession records; DaoFactory.getMessageDao supplies the
 * VerificationDao implementation, which defines its behaviour.
 */
package com.nd.tq.home.im.store;

import java.util.List;

import com.nd.tq.home.im.business.ChatSession;

public interface MessageDao	{

	public long insert(ChatSession verify);

	public List queryAll();

	public boolean deleteById(int id);

	public boolean update(int startCount, ChatSession session);

	public long save(ChatSession verify);

	public boolean clear();
	
	public boolean remove(ChatSession verify);

	public void replace(ChatSession verify);
}
