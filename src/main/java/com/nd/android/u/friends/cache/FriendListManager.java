/*
 * Keeps one shared friend manager that posts to the friend-list and friend-status URLs from
 * AppConfig through a static ApiClient. loadFriends rebuilds a cached id list and a list of
 * per-friend maps. containsFriendId loads these lazily, and a successful postFriendAction reloads
 * them. The async methods run these calls on new threads that share the cached fields, and network
 * failures come back as int codes rather than exceptions.
 */
package com.nd.android.u.friends.cache;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.ApiResponse;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ResponseException;
import com.nd.android.net.http.ServerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友管理器
 * 
 */
public class FriendListManager{
	private List friendInfos;
	
	private static String friendListUrl;//好友列表URL 
	private static String friendStatusUrl;
	/**
	 * Stays null until a load gets a reply; each later load replaces it with a new list of Long
	 * ids.
	 */
	private ArrayList  friendIds = null;
	public static FriendListManager instance;
	private JSONObject lastResponse = null;
	private static ApiClient apiClient;
	static {
		friendListUrl = AppConfig.FRIEND_LIST_PATH;
		friendStatusUrl = AppConfig.FRIEND_STATUS_PATH;
	}
	
	/**
	 * apiClient is created only here, with the first instance, so the manager must be obtained
	 * through this method before any request is made.
	 */
	public static FriendListManager getInstance(){
		if(instance==null){
			 instance = new  FriendListManager();
			 apiClient = new ApiClient();
		}
		return instance;
	}

	/**
	 * 好友行为
	 * 
	 * @param id
	 *            好友id
	 */
	public void requestStatusAsync(long id) {
		FriendStatusTask fst = new FriendStatusTask(this,id);
		fst.start();
	}

	/**
	 * 如果已经是好友
	 * 
	 * @param id
	 * @return boolean 
	 */
	public boolean containsFriendId(Long id) {
		// After one load the list is non-null even if that load got a non-200 reply, so later
		// calls do not retry; if the request threw, the list stays null and the result is false.
		if(friendIds==null){
			this.loadFriends();
		}
		return (null == friendIds) ? false : friendIds.contains(id);
	}

	/**
	 * 执行好友动作并 返回状态码
	 * 
	 * @param id
	 *            好友id
	 */
	public int postFriendAction(long id) {
		// Returns the HTTP status of the reply, the exception's code on API errors, or 0 if
		// building the body fails.
		int statusCode;
		try {
			JSONObject obj = new JSONObject();
			obj.put("", id);
			ApiResponse response =  apiClient.postJson(friendStatusUrl, obj);
			HttpResponse hr = response.getResponse();
			statusCode = hr.getStatusLine().getStatusCode();
			// Only a 200 reply triggers a reload, and the reload's own result code is ignored.
			if( HttpStatus.SC_OK ==statusCode ){
				//更新所有好友
				loadFriends();
			}
		} catch (ResponseException e) {
			e.printStackTrace();
			statusCode = e.getCode();
		} catch (NotFoundException e) {
			e.printStackTrace();
			statusCode = e.getCode();
		} catch (ServerException e) {
			e.printStackTrace();
			statusCode = e.getCode();
		} catch (ApiException e) {
			e.printStackTrace();
			statusCode = e.getCode();
		} catch (JSONException e) {
			e.printStackTrace();
			statusCode = 0;
		}
		return statusCode;
	} 

	/**
	 * 刷新好友数据
	 */
	public void refreshAsync() {
		FriendListRefreshTask flrt = new FriendListRefreshTask(this);
		flrt.start();
	}
	/**
	 * 请求用户状态
	 */
	public int  requestErrorCode(long id) {
		// Stays -1 for a non-200 reply or a null body; a 200 reply without an errorcode field
		// yields 0 through optInt.
		int errorCode  = -1;
		try {
			JSONObject obj = new JSONObject();
			obj.put("", id);
			
			ApiResponse response =  apiClient.postJson(friendStatusUrl, obj);
			HttpResponse hr = response.getResponse();
			int status = hr.getStatusLine().getStatusCode();
			if( HttpStatus.SC_OK ==status ){
				JSONObject jsonList = response.getJson();
				if(jsonList != null) {
					errorCode = jsonList.optInt("errorcode");	
				}
			}
		} catch (ResponseException e) {
			e.printStackTrace();
			errorCode = e.getCode();
		} catch (NotFoundException e) {
			e.printStackTrace();
			errorCode = e.getCode();
		} catch (ServerException e) {
			e.printStackTrace();
			errorCode = e.getCode();
		} catch (ApiException e) {
			e.printStackTrace();
			errorCode = e.getCode();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errorCode;
	}

	/**
	 * 获取好友
	 */
	public List getFriendInfos() {
		return friendInfos;
	}
	
	
	/**
	 * 获取所有好友
	 */
	public int loadFriends() {
		// Returns the reply's errorcode (0 if absent), -1 for a non-200 status, or the exception's
		// code.
		int errorCode = -1;
 
		try {
			JSONObject obj = new JSONObject();
			ApiResponse response =  apiClient.postJson(friendListUrl, obj);
			int status = response.getResponse().getStatusLine().getStatusCode();
			// Replaced before the status check, so a non-200 reply leaves an empty id list while
			// friendInfos keeps its old content.
			friendIds = new ArrayList ();
			if( HttpStatus.SC_OK ==status ){
				friendInfos = new ArrayList();
				JSONObject jsonList = response.getJson();
				errorCode = jsonList.optInt("errorcode");
				lastResponse = jsonList;
				
				if(jsonList != null) {
					//返回的资源列表 
					JSONObject dataObject = jsonList.optJSONObject("data");
					// Friends sit in an array under data.data; each element adds its friendid to
					// friendIds and adds a map with nickname, avatar, job and uid to friendInfos.
					if(!dataObject.isNull("data")) { 
						JSONArray jsonArray = dataObject.optJSONArray("data");
						
						if(jsonArray != null) {
							for (int i = 0; i < jsonArray.length(); ++i) { 
								Map item = new HashMap(); 
								JSONObject friendObj = jsonArray.getJSONObject(i);
								friendIds.add(friendObj.optLong("friendid"));
								item.put("", friendObj.optLong("friendid"));
								item.put("nickname", friendObj.optString("nickname"));
								item.put("avatar", friendObj.optString("avatar"));
								item.put("job", friendObj.optString("job"));
								item.put("uid", friendObj.optString("uid"));
								friendInfos.add(item);
							}
						}
					} 
				}
			}
			if(errorCode == 10005) friendInfos = null;
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ResponseException e) {
			e.printStackTrace();
			errorCode = e.getCode();
		} catch (NotFoundException e) {
			e.printStackTrace();
			errorCode = e.getCode();
		} catch (ServerException e) {
			e.printStackTrace();
			errorCode = e.getCode();
		} catch (ApiException e) {
			e.printStackTrace();
			errorCode = e.getCode();
		} catch (NullPointerException e) {
		}
		
		return errorCode;
	}
}
