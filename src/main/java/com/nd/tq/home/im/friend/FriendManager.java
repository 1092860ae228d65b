/*
 * Wraps friend-related server calls and keeps a class-locked static list of friend ids stored as
 * strings. getFriendList rebuilds that list and friendInfos from the user API. addFriend and
 * addFriendWithRemark append to the list, and deleteFriend removes from it. deleteFriend then
 * starts a FriendRefreshThread, which calls getFriendList again and notifies the listener.
 * loadStoreItems uses the ApiClient that getInstance creates, so getInstance must run first. The
 * network calls block, so addFriendAsync and refreshFriendList move that work onto new threads.
 */
package com.nd.tq.home.im.friend;

import android.os.Handler;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.ApiResponse;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ResponseException;
import com.nd.android.net.http.ServerException;
import com.nd.android.u.chat.send.MessageSender;
import com.nd.android.u.friends.cache.FriendListManager;
import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.UserApi;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.business.ChatSession;
import com.nd.tq.home.im.business.UserBrief;
import com.nd.tq.home.im.store.DaoFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendManager {
	
	/** 对象本身用单例模式 **/
	private static FriendManager FM=null;
	/** HttpClient实例试用单例模式 **/
	private static ApiClient httpClient = null;
	
	private static String tag = "FriendCom2";
	
	/** 用于保存好友ID列表的ArrayList **/
	public static ArrayList friendIds = null; 
	/**
	 * Holds every friend from the last non-empty load as "nickname*fid*job*avatar*remark*initial",
	 * including friends whose initial is not a letter.
	 */
	public static String[] friendInfos;
	/**
	 * FriendRefreshThread reads this after each reload; when it is null, no notification is sent.
	 */
	FriendResultListener listener;
	
	/**
	 * Lazily creates the single manager and the ApiClient together under the class lock, so both
	 * exist after the first call.
	 */
	public static synchronized FriendManager getInstance() {
		if (FM == null) {
			FM = new FriendManager();
			httpClient = new ApiClient();
		}

		return FM;
	}
	
	/** 取类变量friendIDs，保存当前用户的好友ID列表 **/
	public static HashMap getFriendList(int action) {
		//返回结果
		HashMap returnInfos = new HashMap();
		
		int status = -1;
		List result = null;
		
		ArrayList<String> friendInfosListByWord;
		int listlength = 0;

		ApiResult response = UserApi.getInstance().loadSetting();
		status = response.getStatus();
		result = (List) response.getData();

		long[] fids = null;
		
		// Null or empty data leaves friendIds and friendInfos as they were and puts only CODE,
		// with no RESULT, into the map.
		if (null != result && result.size() > 0) {
			listlength = result.size();
			friendInfosListByWord = new ArrayList<String>();
			friendInfos = new String[listlength];
			ArrayList<String> ids = new ArrayList<String>();
			fids = new long[listlength];
			for(int i = 0; i < result.size(); i++){
				User friend = (User) result.get(i);
				ids.add(String.valueOf(friend.getFid()));
				fids[i] = friend.getFid();
				 // Fields are joined with '*' so InitialComparator can take the initial after the
				 // last '*'; for example, nickname Ann, fid 12 and initial A give "Ann*12*...*A".
				 String friendInfo=friend.getNickname()+"*"+
						 			friend.getFid()+"*"+
				 			        friend.getJob()+"*"+
						 			friend.getAvatar()+"*"+
				 			        friend.getRemark()+"*"+
						 			friend.getInitial();
				 // Only initials starting with an ASCII letter reach RESULT, so an initial of "#"
				 // stays in friendInfos but is left out of RESULT.
				 if (InitialComparator.startsWithLetter(friend.getInitial())) {
					 friendInfosListByWord.add(friendInfo);
					
				 }
				 friendInfos[i] = friendInfo;
			}
			// The whole list is swapped in under the class lock, the same lock that adding and
			// deleting use when they change it.
			synchronized (FriendManager.class) {
				friendIds = ids;
			}

			returnInfos.put("RESULT", friendInfosListByWord);
		}

		//返回状态码
		returnInfos.put("CODE", status);

		// deleteMessages receives every loaded friend id together with the count; nothing is
		// called when no friends were loaded.
		if (fids != null) {
			MessageSender.getInstance().deleteMessages(fids.length, fids);
		}
		
		return returnInfos;
	}
	
	/**
	 *  改变好友状态接口
	 *  
	 *  @param uid 需要改变状态好友的ID
	 *  @param type 状态标志，1 或 2
	 *  @return 返回结果的状态码，type 不是 1 或 2 时为 -1
	 */
	public int changeFriendStatus(long uid, int type) {
		int state = -1 ;
		ApiResult result = null;
		if(type == 1)
			result = UserApi.getInstance().loadOwned(uid);
		else if(type == 2) {
			result = UserApi.getInstance().loadFavorites(uid);
		} else {
			return state;
		}
		
		state = result.getStatus();
		
		// Only type 1 with status 0 triggers a status request, and only for ids that the
		// FriendListManager cache already holds.
		if (1 == type && state == 0 && FriendListManager.getInstance().containsFriendId(uid)) {
			FriendListManager.getInstance().requestStatusAsync(uid);
		}
		
		return state;
	}
	
	/**
	 * 设置指定好友的备注
	 * 
	 * @param uid
	 *            所要修改好友的id
	 * @param remark
	 *            所要给该好友修改的备注
	 * @return
	 * 		状态码
	 */
	public int setFriendRemark(long uid, String remark){
		ApiResult response = UserApi.getInstance().loadNamed(uid, remark);
		int state = response.getStatus();
		// A successful rename refreshes the cached friend list in the background.
		if(state == 0) {
			FriendListManager.getInstance().refreshAsync();
		}
		
		return state;
	}
	
	/**
	 * 删除指定好友
	 * 
	 *@param fuid
	 *            将要删除好友的id
	 *@return
	 *            状态码
	 */
	public int deleteFriend(String fuid) {
		// fuid must be a decimal long; otherwise Long.parseLong throws NumberFormatException
		// before any request is made.
		ApiResult response = UserApi.getInstance().loadSimple(Long.parseLong(fuid));
		int state = response.getStatus();
		//如果成功
		if (state == 0) {
			synchronized (FriendManager.class) {
				if (friendIds != null) {
					// Removes the string entry, which matches the form that addFriend and
					// getFriendList store.
					friendIds.remove(fuid);
				}
			}
			// The background reload then rebuilds friendIds and friendInfos from the server and
			// notifies the listener.
			refreshFriendList();
		}
		return state;
	}
	
	/** 
	 *  (单)添加好友接口
	 *  
	 *  @param           fuid 要添加好友的ID
	 *  @param           flag  扩展标志位（未使用）
	 *  @return RECODE 返回码
	 *          
	 */
	@SuppressWarnings("static-access")
	public int addFriend(String fuid, int flag ) {
		int returnInt = 0;
		ApiResult response = UserApi.getInstance().addFriend(Long.parseLong(fuid));
		returnInt = response.getStatus();
		//如果成功
		if (0 == returnInt) {
			synchronized (FriendManager.class) {
				// Creates the list when no load has run yet, so an add made before getFriendList
				// still records the id.
				if (FM.friendIds == null ) {
					FM.friendIds = new ArrayList<String>();
				}
				FM.friendIds.add(fuid);
			}
		}

		// Status 10007 gets the same status refresh as success, but its id is not added to
		// friendIds.
		if (0 == returnInt || 10007 == returnInt) {
			if(FriendListManager.getInstance().containsFriendId(Long.parseLong(fuid))) {
				FriendListManager.getInstance().requestStatusAsync(Long.parseLong(fuid));
			}
		}

		// For 10007, a ChatSession of type 11000 is stored for the current user, with the current
		// time in milliseconds as its group id.
		if (10007 == returnInt) {
			ChatSession session = new ChatSession();
			session.setFid(Long.parseLong(fuid));
			session.setOwnerUid(GlobalVariable.getInstance().getCurrentUser().getUid());
			session.setSessionType(11000);
			session.setGroupId((new Date()).getTime());
			DaoFactory.getInstance().getMessageDao().save(session);
		}

		return returnInt;
		
	}
	
	
	/**
	 * Same flow and status handling as addFriend, but the remark is sent with the request.
	 */
	@SuppressWarnings("static-access")
	public int addFriendWithRemark(String fuid, String name) {
		int returnInt = 0;
		ApiResult response = UserApi.getInstance().addFriendWithRemark( Long.parseLong(fuid), name);
		returnInt = response.getStatus();
		//如果成功
		if (0 == returnInt) {
			synchronized (FriendManager.class) {
				if (FM.friendIds == null ) {
					FM.friendIds = new ArrayList<String>();
				}
				FM.friendIds.add(fuid);
			}
		}
		if (0 == returnInt || 10007 == returnInt) {
			if(FriendListManager.getInstance().containsFriendId(Long.parseLong(fuid))) {
				FriendListManager.getInstance().requestStatusAsync(Long.parseLong(fuid));
			}
		}

		if (10007 == returnInt) {
			ChatSession session = new ChatSession();
			session.setFid(Long.parseLong(fuid));
			session.setOwnerUid(GlobalVariable.getInstance().getCurrentUser().getUid());
			session.setSessionType(11000);
			session.setGroupId((new Date()).getTime());
			DaoFactory.getInstance().getMessageDao().save(session);
		}

		return returnInt;
	}
	
	/**
	 * 获取指定店铺中的用户列表
	 * @param storeId 店铺ID
	 * @param page 获取的页数
	 * @param size 获取的数量
	 * @return {RESULT=(ArrayList resultList), CODE=(int status)}
	 * 
	 * 
	 * */
	public HashMap loadStoreItems(String storeId, int page, int size) {
		
		HashMap returnInfos = new HashMap();
		
		int status = -1;
		List resultList = new ArrayList();
		
		try {

			JSONObject requestJson = new JSONObject();
			requestJson.put("store_id", storeId);
			requestJson.put("page", page);
			requestJson.put("size", size);
			ApiResponse response = httpClient.postJson(AppConfig.STORE_USER_LIST, requestJson);
			// CODE is the HTTP status of the response, not an API status, and it is stored before
			// the body is parsed.
			status = response.getResponse().getStatusLine().getStatusCode();
			//返回状态码
			returnInfos.put("CODE", status);
			JSONObject resJson = response.getJson();

			if(resJson != null){
				// optJSONObject returns null when "data" is missing; the resulting
				// NullPointerException is swallowed below, leaving CODE set but no RESULT.
				JSONArray users = resJson.optJSONObject("data").getJSONArray("list");
				if( users != null){
					for( int i= 0; i < users.length(); i++){
						UserBrief userb = new UserBrief();
						userb.parseJson(users.optJSONObject(i));
						resultList.add(userb);
					}
				}
			}

			//返回搜索结果
			returnInfos.put("RESULT", resultList);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}catch(NullPointerException e) {
			
		}

		// After a caught exception the map may lack RESULT and, if the request itself failed, CODE
		// as well, so callers must check both keys.
		return returnInfos;
	}
	
	


	public void setListener(FriendResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns at once; the result arrives on h as message what, with CODE and POSITION in its
	 * data.
	 */
	public void addFriendAsync(String jid, int what, Handler h, int position) {
		FriendAddThread addThread = new FriendAddThread(this, jid, h, position, what);
		addThread.start();
	}
	
	public int updateFriendRemark(String jid, String remark) {
		ApiResult response = UserApi.getInstance().searchByNameAndTag( jid, remark);
		
		int status = response.getStatus();
		// The cached friend list is refreshed in the background only when the status is 0.
		if(status == 0) {
			FriendListManager.getInstance().refreshAsync();
		}
		
		return status;
	}
	
	public void refreshFriendList() {

		// Each call starts a new thread, so overlapping calls each reload the list and each notify
		// the listener.
		FriendRefreshThread refreshThread = new FriendRefreshThread(this);
		refreshThread.start();
	}
	
}
