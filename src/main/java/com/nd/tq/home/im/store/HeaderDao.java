/*
 * Stores and looks up per-uid header records kept in uu_header.
 */
package com.nd.tq.home.im.store;

import com.nd.tq.home.im.business.UserRecord;

public interface HeaderDao	{

	public long insert(UserRecord udowHeader);

	public UserRecord find(long uid);

}
