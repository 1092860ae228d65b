/*
 * Handles user-message callbacks: accepting a friend passes the uid with flag 1 to FriendCom2 and
 * succeeds only on result 0, while the signature and avatar updates do nothing.
 */
package com.nd.android.u.uap.dao.impl;

import com.nd.android.u.chat.data.proxy.inter.UserMsgHandlerInterface;
import com.nd.android.u.uap.com.FriendCom2;

public class FriendsVerificationImp implements UserMsgHandlerInterface{
	@Override
	public boolean addFriendAccepted(long friendUid) 
	{
		
		int nIsSuccess=FriendCom2.getInstance().comfirmFriends(friendUid,1);
		if (nIsSuccess== 0) 
		{
			return true;
		}else
		{
			return false;
		}
		
	}


	@Override
	public void updateUserSignature(long uid, String newValue) 
	{
	} 


	
	@Override
	public void updateUserAvatar(long uid, int avatarid) 
	{
		
	}
	
}
