/*
 * Loads a User for an id from the session API, returning null when the response is null or an API
 * exception is caught. loadUser fills a new User from the "data" object, while loadUserBasic
 * builds one with the data constructor.
 */
package com.nd.tq.home.im.friend;

import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ServerException;
import com.nd.android.u.friends.cache.SessionApi;
import com.nd.tq.home.bean.User;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoader {
	
	
	
	public User loadUser(long key) {
		
		User u = null;
		
		JSONObject json;
		try {
			json = SessionApi.fetchUserSession(key);
			
			if(json == null)
				return null;
			
			JSONObject data = json.optJSONObject("data");
			try {
				u = new User();
				// If jiaju_User throws JSONException, the partly filled User is dropped and
				// null is returned.
				u.jiaju_User(data);
				// The uid always comes from the requested key and is set after parsing.
				u.setUid(key);
			} catch (JSONException e) {
				e.printStackTrace();
				u = null;
			}
		
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return u;

	}

	public User loadUserBasic(long key)
	{
		User u = null;
		
		JSONObject json;
		try {
			json = SessionApi.queryUserSession(key);
			
			if(json == null)
				return null;
			
			JSONObject data = json.optJSONObject("data");
			try {
				// If the constructor throws, u is never assigned, so null is returned.
				u = new User(data);
				u.setUid(key);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return u;		
	}
}
