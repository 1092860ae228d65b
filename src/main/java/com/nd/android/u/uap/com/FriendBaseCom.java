package com.nd.android.u.uap.com;

import android.util.Log;

import com.nd.android.u.http.HttpAuthException;
import com.nd.android.u.http.HttpCom;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.HttpServerException;
import com.nd.android.u.http.ResponseException;
import com.nd.android.u.http.UAPConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that build UAP friend endpoint URLs and send them through the shared uapApi
 * client. Query values are concatenated as given, so callers must pass URL-safe strings.
 */
public class FriendBaseCom {

	protected static HttpCom uapApi = new HttpCom();
	protected final static String TAG = "FriendBaseCom";	
	
	protected static final String FRIEND_URL = "friend";
	protected static final String FRIEND_REQUEST_URL = "friend/request";
	protected static final String FRIEND_CONFIRM_URL = "friend/confirm";
	protected static final String FRIEND_REMARK_URL = "friend/remark";
	protected static final String FRIEND_REMARK_LIST_URL = "friend/remarklist";
	protected static final String FRIEND_BATCH_REMARK_URL = "friend/remarks";
	protected static final String FRIEND_ISFRIEND_URL = "friend/isfriend";
	protected static final String FRIEND_ALLOW_URL = "friend/allow";
	protected static final String FRIEND_SEARCH_URL = "friend/searchfriend";
	protected static final String FRIEND_RELATEFRIENDS_URL = "friend/relatefriends";
	
	
	protected final int DEFAULT_POS = 800;
	protected final int DEFAULT_START = 0;
	protected final int DEFAULT_DIRECTION = 2;
	protected final int DEFAULT_DATELINE = 0;
	
	
	//::::::::::::::::::::::::::::好友列表:::::::::::::::::::::::::::::::
	/**
	 * 获取好友列表
	 * @param uid 用户ID，必选
	 * @param pos	需要获取的条数，必选
	 * @param direction	排序方式。 1表示同时获取关联关注和被关注的，2表示只获取关联关注的好友
	 * @param icon	头像（客户端填写头像的尺寸，若不填写，则不返回头像）
	 * @return JSONObject
	 * @throws JSONException
	 * @throws ResponseException
	 * @throws HttpException
	 */
	public static JSONObject getBaseFriendList(long uid, int pos, int direction, String icon) throws JSONException,
			ResponseException, HttpException {
 
		// dataline=0 is always sent. Example: uid 7, direction 2, pos 20 gives base +
		// "friend/7?dataline=0&direction=2&start=0&pos=20".
		String url = UAPConfiguration.getUAPServiceURL() + FRIEND_URL + "/" + uid + "?dataline=0"+"&direction="+direction;
		// pos -1 leaves out both start and pos.
		if(pos != -1) {
			url = url + "&start=0&pos=" + pos;
		}
		// A null or empty icon leaves out the icon parameter, so the response carries no avatars.
		if(icon != null && !"".equals(icon)) {
			url = url + "&icon=" + icon;
		}
		JSONObject json = uapApi.get(url).asJSONObject();
		return json;
	}

	
	//::::::::::::::::::::::::::添加好友:::::::::::::::::::::::::::::::

	/**
	 * 添加好友请求
	 * @param uid			用户ID
	 * @param fid			好友ID
	 * @param comment	好友备注
	 * @return JSONObject
	 * @throws ResponseException
	 * @throws HttpException
	 */
	public static JSONObject addFriend(long uid, long fid, String comment) throws ResponseException, HttpException {
		// Defaults to direction 1 (follow only), group "0", no message, and a fromappid that is
		// not sent.
		return addFriend(uid, fid, 1, comment,"0", "", 0);
	}
	
	/**
	 * 添加好友请求 
	 * @param uid			用户ID
	 * @param fid			好友ID
	 * @param direction	1表示关联关注对方 , 3表示关联关注对方并且申请对方为好友 , 2表示取消关联关注对方
	 * @param comment	好友备注
	 * @param gids	分组id,0表示默认分组
	 * @param message	请求者的附言
	 * @param fromappid	来源应用编号，仅为5时发送
	 * @return JSONObject
	 * @throws ResponseException
	 * @throws HttpException
	 */
	public static JSONObject addFriend(long uid, long fid, int direction, String comment, String gids, String message,int fromappid) throws ResponseException,HttpException {
		JSONObject json = new JSONObject();
		try {
			// Each optional field is put in the body only when it is non-empty; fromappid is put
			// only when it equals 5.
			if (comment != null && !"".equals(comment)) {
				json.put("comment", comment);
			} 
			
			if (gids != null && !"".equals(gids)) {
				json.put("gids", gids);
			} 
			
		    if(message != null && !"".equals(message)){
				 json.put("message", message);
			 }
			
		    if(fromappid == 5){
			   json.put("fromappid", fromappid);
		   	}
		} catch (JSONException e) {
			// A JSON error is only logged. The request is still posted with the fields added so
			// far.
			e.printStackTrace();
		}
		String url = UAPConfiguration.getUAPServiceURL() +FRIEND_URL+"/"+uid+"/"+fid+"?direction="+direction;
		JSONObject resultjson = uapApi.post(url, json).asJSONObject();
		return resultjson ;
	}

	/**
	 * Posts to a fixed address outside the UAP base URL, and uid is not put in the body. fid 0 is
	 * sent as an empty string. A null nickname becomes the text "null" through string
	 * concatenation.
	 */
	public static JSONObject addRequestFriend(long uid, long fid,String msg,String username,String nickname,int pass) throws JSONException, HttpException{
		JSONObject json = new JSONObject();
		String tfid = ""+fid;
		if(fid==0){
			tfid="";
		}
		json.put("fid",tfid);
		json.put("username", username);
		json.put("nickname", ""+nickname);
		json.put("msg", msg);
		json.put("pass", ""+pass);
		String url = "http://api.example/loupan.php?c=mobile&a=addFriend&v=v1";
		JSONObject tjson = uapApi.post(url, json).asJSONObject();
		return tjson;
	}
	
	public static boolean addRequestFriend(long uid, long fid,String msg,String userName,String nikename) throws JSONException, HttpException{
		// Always returns true; the server reply is discarded and only exceptions report failure.
		addRequestFriend(uid, fid, msg, userName, nikename, 1);
		return true;	
	}

	
	//::::::::::::::::::::::::::确认好友::::::::::::::::::::::::::::::::::	
	/**
	 * 确认好友请求
	 * @param uid		用户ID
	 * @param fid		好友ID
	 * @param result	1表示同意,2表示拒绝
	 * @return
	 * @throws JSONException
	 * @throws HttpException
	 */
	public static boolean confirmFriend(long uid, long fid, int result) throws JSONException, HttpException {
		JSONObject json = new JSONObject();
		json.put("result", result);
		String url = UAPConfiguration.getUAPServiceURL() +FRIEND_CONFIRM_URL+"/"+uid+"/"+fid;
		// Returns true whenever put does not throw; the response body is never read.
		uapApi.put(url, json);
		return true;
	}

	
	//::::::::::::::::::::::::::好友分组:::::::::::::::::::::::::::::::

	/**
	 * 移动好友分组
	 * @param uid		用户ID
	 * @param fid		好友ID
	 * @param gids	移动的分组ID，可以传多个分组，分组id间用半角逗号隔开，不能传0
	 * @return
	 * @throws JSONException
	 * @throws HttpException
	 */
	public static boolean moveFriend(long uid,long fid,String gids) throws JSONException, HttpException{
		JSONObject json = new JSONObject();
		json.put("gids", gids);
		String url = UAPConfiguration.getUAPServiceURL() +FRIEND_URL+"/"+uid+"/"+fid;
		uapApi.put(url, json).getHttpResponse().getStatusLine().getStatusCode();
		// The status code is only logged; the method returns true regardless of its value.
		int statusCode = uapApi.put(url, json).getHttpResponse().getStatusLine().getStatusCode();
		Log.v("moveFriend", "移动好友分组 StatusCode:"+statusCode);
		return true;
	}
	
	
	//:::::::::::::::::::::::::::::好友备注:::::::::::::::::::::::::::::
	/**
	 * 更新好友备注
	 * 
	 * @param uid
	 * @param fid
	 * @param remark 备注
	 * @return 成功则返回true
	 * @throws HttpServerException 
	 * @throws HttpAuthException 
	 * @throws HttpException 
	 * @throws JSONException 
	 */
	public static boolean updateFriendRemark(long uid, long fid, String remark) throws JSONException, HttpAuthException, HttpServerException, HttpException {
		JSONObject json = new JSONObject();
		json.put("remark", remark);
		String url = UAPConfiguration.getUAPServiceURL() +FRIEND_REMARK_URL+"/"+uid+"/"+fid;
		// A success means only that put did not throw; the response body is ignored.
		uapApi.put(url, json);
		return true;
	}

	/**
	 * 批量更新备注列表
	 * @param uid
	 * @param data
	 * @return
	 * @throws JSONException
	 * @throws HttpAuthException
	 * @throws HttpServerException
	 * @throws HttpException
	 */
	public static boolean batchUpdateFriendRemark(long uid, JSONArray data) throws JSONException,
		HttpAuthException, HttpServerException, HttpException {
		JSONObject json = new JSONObject();
		json.put("data", data);
		String url = UAPConfiguration.getUAPServiceURL() +FRIEND_BATCH_REMARK_URL+"/"+uid;
		// data is sent wrapped as {"data": data}; true only means put did not throw.
		uapApi.put(url, json);
		return true;
	}
	
	/**
	 * 获取一个好友的备注
	 * @param uid
	 * @param fid
	 * @return 返回一个好友的单个备注
	 * @throws HttpAuthException
	 * @throws ResponseException
	 * @throws HttpServerException
	 * @throws HttpException
	 */
	public static JSONObject getFriendRemark(long uid, long fid) throws HttpAuthException, ResponseException, HttpServerException, HttpException {
		String url = UAPConfiguration.getUAPServiceURL() +FRIEND_REMARK_LIST_URL+"/"+uid+"/"+fid;
		return uapApi.get(url).asJSONObject();
	}
	
	/**
	 * 获取好友备注列表
	 * @param uid
	 * @param pos	返回的数据条数，均从0开始算起，没有同时有start和pos则返回所有
	 * @return 好友备注列表
	 * @throws HttpAuthException
	 * @throws ResponseException
	 * @throws HttpServerException
	 * @throws HttpException
	 */
	public static JSONObject getFriendRemarkList(long uid, int pos) throws HttpAuthException, ResponseException,
			HttpServerException, HttpException {
		String url = UAPConfiguration.getUAPServiceURL() +FRIEND_REMARK_LIST_URL+"/"+uid;
		// A pos of zero or less requests the whole list. Example: pos 30 appends
		// "?start=0&pos=30".
		if (pos != -1 && pos > 0) {
			url += "?start=0&pos=" + pos;
		}
		return uapApi.get(url).asJSONObject();
	}
	
	//::::::::::::::::::::::::::删除好友:::::::::::::::::::::::::::::::::
	/**
	 * 删除好友
	 * @param uid
	 * @param fid
	 * @param appid 应用编号
	 * @return
	 * @throws HttpException 
	 * @throws JSONException
	 */
	public static JSONObject deleteFriend(long uid,long fid,String appid) throws HttpException, JSONException{
		// appid is appended as given; direction is always 2.
		String url = UAPConfiguration.getUAPServiceURL() +FRIEND_URL+"/"+uid+"/"+fid+"?"+"direction=2"+"&fromappid="+appid;
		JSONObject resultjson = uapApi.delete(url).asJSONObject();
		return resultjson;
	}
	
	/**
	 * 删除好友
	 * @param uid
	 * @param fid
	 * @return  服务器返回的结果
	 * @throws HttpException 
	 * @throws JSONException
	 */
	public static JSONObject deleteFriend(long uid,long fid) throws HttpException, JSONException{
		String url = UAPConfiguration.getUAPServiceURL() +FRIEND_URL+"/"+uid+"/"+fid+"?"+"direction=2";
		JSONObject resultjson = uapApi.delete(url).asJSONObject();
		return resultjson;
	}

	
	/**
	 * 此接口的作用是判断两个人之间是否是好友关系.
	 * @param uid
	 * @param fid
	 * @return 请求成功则返回true; 若获得的状态码不为200，则会抛出相应的异常
	 * @throws HttpException 
	 */
	public static boolean  isFriend(long uid,long fid) throws HttpException{
		// true only means the GET completed without an exception; the response body is not read.
		String url = UAPConfiguration.getUAPServiceURL() +FRIEND_ISFRIEND_URL+"/"+uid+"/"+fid;
		uapApi.get(url);
		return true;
	}
	
	
	
	/**
	 * 更新好友谁能看的权限
	 * @param uid
	 * @param permit	0表示是否允许所有可见，1表示允许所有可见，2表示好友不可见，3表示陌生人可见
	 * @return 配置成功则返回true
	 * @throws JSONException
	 * @throws HttpException
	 */
	public static boolean updateAllow(long uid, int permit) throws JSONException, HttpException {		
		JSONObject json = new JSONObject();
		// Values are passed through without a range check.
		json.put("permit", permit);	
		String url = UAPConfiguration.getUAPServiceURL() +FRIEND_ALLOW_URL+"/"+uid;
		uapApi.put(url, json);
		return true;
	}
	
	/**
	 * 获取好友谁能看的权限
	 * @param uid
	 * @return 返回用户的权限
	 * @throws JSONException
	 * @throws HttpException
	 */
	public static JSONObject getFriendAllow(long uid) throws JSONException, HttpException {
		String url = UAPConfiguration.getUAPServiceURL() +FRIEND_ALLOW_URL+"/"+uid;
		JSONObject resultjson = uapApi.get(url).asJSONObject();
		return resultjson;
	}
	
	/**
	 * 根据用户ID或者用户名查找好友.
	 * @param uid
	 * @param nickname	用户名.优先通过用户名进行查找，否则通过用户ID进行查找，两者必须其一
	 * @param start	开始条数，从0开始
	 * @param pos	需要返回的数据记录数
	 * @param icon	头像（客户端填写头像的尺寸，若不填写，则不返回头像）
	 * @return 好友列表
	 * @throws JSONException
	 * @throws HttpException
	 */
	public static JSONObject searchFriends(long uid,String nickname,int start,int pos,String icon) throws JSONException, HttpException{
		
		String url = UAPConfiguration.getUAPServiceURL() +FRIEND_SEARCH_URL+"/"+uid;
		// count records whether a '?' is already in the URL, so later parameters start with '&'.
		int count = 0;
		
		if(nickname!=null&&!"".equals(nickname)){
			url = url + "?nickname=" + nickname;
			count++;
		}
		
		// start is sent only together with a positive pos. Example: uid 5, nickname "ab", start 0,
		// pos 10 gives ".../friend/searchfriend/5?nickname=ab&start=0&pos=10".
		if(pos != -1 && pos > 0) {
			if(count == 0){
				url = url + "?start=" + start + "&pos=" + pos;				
				count++;
			}else{
				url = url + "&start=" + start + "&pos=" + pos;
				count++;
			}
		}		
		
		if(icon != null && !"".equals(icon)) {
			if(count == 0){
				url = url + "?icon=" + icon;				
			}else{
				url = url + "&icon=" + icon;
			}
		}		
		JSONObject resultjson = uapApi.get(url).asJSONObject();
		return resultjson;
	}
	
	/**
	 * 搜索好友关联关注
	 * @param uid
	 * @param start	开始条数，从0开始
	 * @param pos	需要返回的数据记录数
	 * @param icon	头像（客户端填写头像的尺寸，若不填写，则不返回头像）
	 * @return 
	 * @throws JSONException
	 * @throws HttpException
	 */
	public static JSONObject searchRelateFriends(long uid,int start,int pos,String icon) throws JSONException, HttpException{
		
		String url = UAPConfiguration.getUAPServiceURL() +FRIEND_RELATEFRIENDS_URL+"/"+uid;
		int count = 0;
		
		// With pos of zero or less both start and pos are left out, and icon then opens the query
		// with '?'.
		if(pos != -1 && pos > 0) {
			url = url + "?start=" + start + "&pos=" + pos;
			count++;
		}
		
		if(icon != null && !"".equals(icon)) {
			if(count == 0){
				url = url + "?icon=" + icon;				
			}else{
				url = url + "&icon=" + icon;
			}
		}
		JSONObject resultjson = uapApi.get(url).asJSONObject();
		return resultjson;
	}
}
