/*
 * Fetches the current user's friend list on a new background thread and reports it through a
 * listener. The callback runs on that worker thread, not the caller's. It gets the list with
 * SUCCESS_STATUS, or null with FAIL_STATUS when the response, JSON parsing or HTTP request fails.
 */
package com.nd.android.u.uap.business;

import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.ResponseException;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.com.FriendCom;
import com.nd.android.u.uap.data.GlobalVariable;

import java.util.List;

import org.json.JSONException;

public class FriendsListBusiness {
	/**
	 * Returns at once. A null listener is allowed; the fetch still runs but its result is dropped.
	 */
	public static void getFriendsList(OnFriendsListListener listener){
		new Thread(){
			public void run() {
				super.run();
				FriendCom fc = new FriendCom();
				
				try {
					// The user id is read when the thread runs, so it reflects whoever is logged
					// in at that moment rather than at the call.
					List<User> friendsList = fc.getMyFriendList(GlobalVariable.getInstance().getUid());
					if(listener != null){
						listener.getFriends(friendsList, OnFriendsListListener.SUCCESS_STATUS);
					}
				} catch (ResponseException e) {
					if(listener != null){
						listener.getFriends(null, OnFriendsListListener.FAIL_STATUS);
					}
					e.printStackTrace();
				} catch (JSONException e) {
					if(listener != null){
						listener.getFriends(null, OnFriendsListListener.FAIL_STATUS);
					}
					e.printStackTrace();
				} catch (HttpException e) {
					if(listener != null){
						listener.getFriends(null, OnFriendsListListener.FAIL_STATUS);
					}
					e.printStackTrace();
				}
				
			}
		}.start();
	}
	
	public interface OnFriendsListListener{
		public static final int SUCCESS_STATUS = 1;
		public static final int FAIL_STATUS = 0;
		void getFriends(List<User> usersList, int status);
	}
}
