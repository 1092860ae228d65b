/*
 * Saves, finds and updates uu_userInfo rows belonging to the logged-in user.
 */
package com.nd.tq.home.im.store;

import com.nd.tq.home.bean.User;

public interface UserDao
{

	public long insert(User user);

	public User find(long myuid, long uid);

	public long insertAsType3(User user);
	
	public long insertAsType2(User user);

	public boolean update(User user);
}
