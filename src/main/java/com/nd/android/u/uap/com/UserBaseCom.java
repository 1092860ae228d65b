/*
 * Provides static calls for the user account service: login by name and password or by ticket,
 * logout, session checks, registration, user lookup and updates, name checks, and searches. Each
 * method builds a JSON body or a query string, sends it with the one static HttpCom against the
 * configured service URL, and returns the parsed reply or a boolean. The methods from
 * homeGetBaseUser onward post small JSON bodies to a fixed endpoint whose query selects the
 * action. The only state shared is that client, and the body builders are public so callers can
 * reuse them.
 */
package com.nd.android.u.uap.com;

import android.text.TextUtils;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

public class UserBaseCom {
	
	protected static final String TAG = "UserAction";
	/**
	 * Single HTTP client reused by every request in this class, visible to subclasses because it
	 * is protected.
	 */
	protected static HttpCom uapApi = new HttpCom();

   protected static final String SEARCH_URL = "user";
    protected static final String SEARCH_FUZZY_URL = "user/search";
    protected static final String USER_URL = "user";
    protected static final String USER_LIST_URL = "user/list";
    protected static final String LOGOUT_URL = "logout";
    protected static final String CHECKSESSION_ACTIVE = "checksession/active";
    protected static final String CHECKSESSION = "checksession";
    protected static final String LOGIN_URL = "login";
    protected static final String LOGIN_TICKET_URL = "login/ticket";
	protected static final String USER_CHECK = "user/check";
	/**
	 * Page size for fuzzyBaseSearch: the start offset it sends is pageNo multiplied by this value.
	 */
	protected static final int POS = 15;

    
	
	/**
	 * Protected, so only subclasses can create an instance; every method is static and needs none.
	 */
	protected UserBaseCom(){}

	/**
	 * Percent-encodes a query value as UTF-8, turning spaces into "+". Java requires every
	 * platform to support UTF-8, so the fallback that returns the raw value is not expected to
	 * run.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	/**  User登录时，根据<strong>用户名</strong>和<strong>密码</strong>对用户信息进行验证
     * @param name            用户名——String类型
     * @param pwd             密码——String类型
     * @param key             使用blowfish加密方式对其他参数进行加密的密钥——String类型
     * @param flag            登录flag参数——String类型
     * @param appid           应用id——String类型
     * @return 成功——返回包含登陆用户信息的json对象
     * @throws JSONException 
     * @throws HttpException 
     * @throws HttpServerException 
     * @throws HttpAuthException 
     */
    public static JSONObject doBaseLogin(String name, String pwd, String key, String flag, String appid) throws HttpAuthException, HttpServerException, HttpException, JSONException {

    	// The credentials and key go in the POST body, while flag goes in the query; for flag "1"
    	// the URI ends in "login?flag=1".
    	JSONObject json = getLoginJson(name, pwd, key, appid);
    	String uri = UAPConfiguration.getUAPServiceURL() + LOGIN_URL+"?flag="+flag;
		return uapApi.post(uri, json).asJSONObject();
    }
    
    public static JSONObject doBaseLogin(String name, String pwd, String key, String appid) throws HttpAuthException, HttpServerException, HttpException, JSONException {
    	
    	// Convenience overload that always sends flag "0".
    	return doBaseLogin(name, pwd, key, "0", appid);
    }

    
    /**
     * User 登录时，根据<strong>ticket</strong>对用户信息进行验证
     * @param key 对查询条件加密的密钥
     * @param ticket 需验证的ticket
     * @return 成功——包含登录用户信息的json对象
     * @throws JSONException 
     * @throws HttpException 
     * @throws HttpServerException 
     * @throws HttpAuthException 
     */
    public static JSONObject doBaseLoginByTicket(String key, String ticket, String appid) throws HttpAuthException, HttpServerException, HttpException, JSONException {
    	Log.v(TAG, "doLoginByTicket");
    	// The ticket body carries ticket, key and appid but no "rsa" field, unlike the body from
    	// getLoginJson.
    	JSONObject json = getLoginTickJson(key, ticket, appid);
    	String uri = UAPConfiguration.getUAPServiceURL() + LOGIN_TICKET_URL;
		return uapApi.post(uri, json).asJSONObject();
    }

    
    /**
     * 用户退出
     * @param uid 用户id——long类型
     * @return 总是返回true
     * @throws HttpException 
     */
    public static boolean doLogout(long uid) throws HttpException {
        
		String uri = UAPConfiguration.getUAPServiceURL() + LOGOUT_URL + "/" +uid;
		// Posts to logout/<uid> with a null body; the true result only means the call returned
		// without throwing.
		uapApi.post(uri, null);
		return true;
    }
    
    /**
     * 根据sessionid去检测验证是否过期
     * @param sid sessionid，String类型
     * @return 服务器返回的json对象
     * @throws HttpException 
     */
    public static JSONObject checkSession(String sid) throws HttpException{
    	// sid is appended as given, without passing through encode as the search parameters do.
    	String uri = UAPConfiguration.getUAPServiceURL() + CHECKSESSION + "?sid=" + sid;
        return uapApi.get(uri).asJSONObject();

    }
    
    /** 激活User
     * @return 服务器返回的json对象
     * @throws HttpException 
     */
    public static JSONObject active() throws HttpException{
		String uri = UAPConfiguration.getUAPServiceURL() + CHECKSESSION_ACTIVE;
		return uapApi.get(uri).asJSONObject();
    }
    
    /** 注册User，创建User账户
     * @param name            用户名——String类型
     * @param pwd             密码——String类型
     * @param nickName        用户昵称——String类型
     * @param appid           应用id——String类型
     * @return  服务器返回的json对象
     * @throws JSONException 
     * @throws HttpException 
     * @throws HttpServerException 
     * @throws HttpAuthException 
     */
    public static JSONObject doRegister(String name, String pwd, String nickName, String appid) throws HttpAuthException, HttpServerException, HttpException, JSONException{
    	// Only the user name is logged; the password stays in the body.
    	JSONObject json = getBaseRegisterJson(name, pwd, nickName, appid);
    	Log.v(TAG, "doRegister: " + name);
    	String uri = UAPConfiguration.getUAPServiceURL() + USER_URL;
    	return uapApi.post(uri, json).asJSONObject();

    }
    
    /** 根据特定好友ID，获取对应用户信息
     * @param fid 好友ID——long类型
     * @return 服务器返回的包含用户信息的json对象
     * @throws HttpException 
     * @throws HttpServerException 
     * @throws HttpAuthException 
     */
    public static JSONObject getBaseUser(long fid) throws HttpAuthException, HttpServerException, HttpException{
    	
    	// The char '/' is joined as text because the left operand is already a String, giving for
    	// example "user/123".
    	String uri = UAPConfiguration.getUAPServiceURL() + USER_URL + '/' + fid;
        return uapApi.get(uri).asJSONObject();
    } 
    
    /** 根据用户名和密码，返回json类型的用户登录参数
     * @param name 用户名——String类型
     * @param pwd  密码——String类型
     * @param key  使用blowfish加密方式对其他参数进行加密的密钥——String类型
     * @param appid 应用id——String类型
     * @return 用户登录参数——json格式
     */
    public static JSONObject getLoginJson(String name, String pwd, String key, String appid){
		JSONObject json = new JSONObject();
		try {
			json.put("username", name);
			json.put("password", pwd);
			json.put("blowfish", key);
			json.put("appid", appid);
			// Every name-and-password body built here carries the fixed "rsa" value "1" next to
			// the credentials.
			json.put("rsa", "1");
		} catch (JSONException e) {
			// The exception is only printed and the partly filled object is still returned, so a
			// failed put yields a body that lacks the later fields.
			e.printStackTrace();
		}
		return json;
    }
    
    /** 根据ticket，返回json类型的用户登录参数
     * @param key 使用blowfish加密方式对其他参数进行加密的密钥——String类型
     * @param ticket ticket——String类型
     * @param appid 应用id——String类型
     * @return 用户登录参数——json格式
     */
    public static JSONObject getLoginTickJson(String key, String ticket, String appid){
		JSONObject json = new JSONObject();
		try {
			json.put("ticket", ticket);
			json.put("blowfish", key);
			json.put("appid", appid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
    }
    
    /** 根据用户名、密码和昵称，返回json类型的用户注册参数
     * @param name 用户名——String类型
     * @param pwd  密码——String类型
     * @param nickName 昵称——String类型
     * @param appid 应用id——String类型
     * @return 用户注册参数——Json格式
     */
    public static JSONObject getBaseRegisterJson(String name, String pwd, String nickName, String appid){
		JSONObject json = new JSONObject();
		try {
			json.put("username", name);
			json.put("password", pwd);
			json.put("nickname", nickName);
			json.put("appid", appid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
    }
    
    /**  获取好友列表的基本方法
     * @param uid                           function调用者ID,String类型
     * @param uids								待查询的用户UID,字符串数组
     * @param fields						需要显示的字段,字符串数组
     * @param flag                          flag参数,int类型
     * @param icon                          icon参数,String类型
     * @return 服务器返回的json对象
     * @throws HttpException 
     * @throws HttpServerException 
     * @throws HttpAuthException 
     */
    public static JSONObject getFriendsByUids(String uid, String[] uids,String[] fields,int flag,String icon) throws HttpAuthException, HttpServerException, HttpException{

    	// flag and icon are always appended; by string concatenation a null icon becomes the text
    	// "null".
    	String uri = UAPConfiguration.getUAPServiceURL() + USER_LIST_URL + "/" + uid +"?flag="
    			+ flag+"&icon=" + icon;
    	JSONObject json = new JSONObject();
    	try {
			// org.json removes a key when put with a null value, so a null uids or fields array
			// leaves that field out of the body instead of sending null.
			json.put("uids", uids == null ? null : new JSONArray(Arrays.asList(uids)));
			json.put("fields", fields == null ? null : new JSONArray(Arrays.asList(fields)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return uapApi.post(uri, json).asJSONObject();
    }
    
    
	/** 更新用户个人信息
     * @param uid 用户id
     * @param json 待更新的用户信息
     * @return 总是返回true
     * @throws HttpException 
     */
    public static boolean updateUser(long uid, JSONObject json) throws HttpException{

		String uri = UAPConfiguration.getUAPServiceURL() + USER_URL + "/" +uid;
		// json must be non-null: toString runs for the log before the request is sent, so a null
		// argument throws NullPointerException first.
		Log.d(TAG, "json:"+json.toString());
		uapApi.put(uri,json);
		return true;
    }

	/** 更新用户昵称
	 * @param uid 用户id-Long类型
	 * @param nickname 用户昵称-String类型
	 * @return 总是返回true
	 * @throws HttpException 
	 * @throws JSONException 
	 */
    public static boolean updateUserNickName(long uid, String nickname) throws HttpException, JSONException{
    	JSONObject json = new JSONObject();
		json.put("nickname", nickname);
		// The result of updateUser is ignored; failures reach the caller only as HttpException or,
		// from the put above, JSONException.
		updateUser(uid, json);
		return true;
    }
  
    
    
    /**
	 * 判断昵称是否合法
	 * 
	 */
	public static JSONObject checkNickName(String nickname) throws HttpException {
		Log.v(TAG, "用户呢称合法验证");
		// Both name checks post to the same user/check path and differ only in the body key,
		// "nickname" or "uniquename".
		String uri = UAPConfiguration.getUAPServiceURL() + USER_CHECK;
		JSONObject json = new JSONObject();
		try {
			json.put("nickname", nickname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Logs the whole body, which here holds only the nickname.
		Log.d(TAG, "json:"+json);
		return uapApi.post(uri, json).asJSONObject();
	}
	
	/**
	 * 判断UniqueName是否合法
	 * 
	 */
	public static JSONObject checkUniqueName(String uniquename) throws HttpException {
		// Logs the same message as checkNickName even though this call checks the unique name.
		Log.v(TAG, "用户呢称合法验证");
		String uri = UAPConfiguration.getUAPServiceURL() + USER_CHECK;
		JSONObject json = new JSONObject();
		try {
			json.put("uniquename", uniquename);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d(TAG, "json:"+json);
		return uapApi.post(uri, json).asJSONObject();
	}
	
	public static JSONArray  baseSearch(String username , String nickname, String imid) throws HttpAuthException, HttpServerException, HttpException, JSONException{
		StringBuffer uri = new StringBuffer(UAPConfiguration.getUAPServiceURL() + SEARCH_URL);
		// i counts parameters already written, so the first non-empty one starts with '?' and
		// later ones with '&'; for username "a b", no nickname and imid "7" the URI ends
		// "user?username=a+b&imid=7".
		int i = 0;
		if(username != null && !"".equals(username)){
        	if(i == 0){
        		uri.append("?username=" + encode(username));
        		i++;
        	}else{
        		uri.append("&username=" + encode(username));
        	}
        }
        
        if(nickname != null && !"".equals(nickname)){
        	if(i == 0){
        		uri.append("?nickname=" + encode(nickname));
        		i++;
        	}else{
        		uri.append("&nickname=" + encode(nickname));
        	}
        }
        
        if(imid != null && !"".equals(imid)){
        	if(i == 0){
        		uri.append("?imid=" + encode(imid));
        		i++;
        	}else{
        		uri.append("&imid=" + encode(imid));
        	}
        }
        
		// With all three values null or empty the bare user path is requested; the reply is parsed
		// as an array.
		return uapApi.get(uri.toString()).asJSONArray();
	}
	
	
	public static JSONObject fuzzyBaseSearch(String nickname , int sex, int year1, int year2,
			String area, int pageNo, int pos, boolean imageflag,String imageSize) throws HttpAuthException, HttpServerException, HttpException, JSONException{
		StringBuffer uri = new StringBuffer(UAPConfiguration.getUAPServiceURL() + SEARCH_FUZZY_URL);
		int i = 0;
		// nickname is tested first, so when present it always takes the '?' and never needs the
		// '&' branch.
		if(nickname != null && !"".equals(nickname)){
        		uri.append("?nickname=" + encode(nickname));
        		i++;
        }
        // -1 marks an unused numeric filter: sex, year1, year2, pageNo and pos are each sent only
        // when different from -1.
        if(sex != -1){
        	if(i == 0){
        		i++;
        		uri.append("?sex=" + sex);
        	}else{
        		uri.append("&sex=" + sex);
        	}
        }
        if(year1 != -1){
        	if(i == 0){
        		i++;
        		uri.append("?year1=" + year1);
        	}else{
        		uri.append("&year1=" + year1);
        	}
        }
        if(year2 != -1){
        	if(i == 0){
        		i++;
        		uri.append("?year2=" + year2);
        	}else{
        		uri.append("&year2=" + year2);
        	}
        }
        if(area != null && !"".equals(area)){
        	if(i == 0){
        		i++;
        		uri.append("?area=" + encode(area));
        	}else{
        		uri.append("&area=" + encode(area));
        	}
        }
        // pageNo becomes an offset: with POS at 15, page 2 gives start=30 and page 0 gives
        // start=0.
        if(pageNo != -1){
        	if(i == 0){
        		i++;
        		uri.append("?start=" + pageNo*POS);
        	}else{
        		uri.append("&start=" + pageNo*POS );
        	}
        }
        // pos is sent as given and is separate from the POS constant used for the offset.
        if(pos != -1){
        	if(i == 0){
        		i++;
        		uri.append("?pos=" + pos);
        	}else{
        		uri.append("&pos=" + pos);
        	}
        }
		return uapApi.get(uri.toString()).asJSONObject();
	}
	
	public static JSONObject homeGetBaseUser(long fid) throws HttpAuthException, HttpServerException, HttpException{
		// Sends only the uid in a JSON body to the fixed endpoint; Jiaju_getBaseUser makes the
		// same request.
		String uri = "http://api.example/loupan.php?c=mobile&a=getUserInfo&v=v1";
	
		JSONObject json = new JSONObject();
		try {
			json.put("uid", fid);
		} catch (JSONException e) {
		
		}
       return uapApi.post(uri, json).asJSONObject();
    } 
	
	/**
	 * 获取用户头像
	 * @param uid  用户id
	 * @param size 头像大小（可为空）
	 * @return 服务器返回的json对象，出错时为null
	 * */
	public static JSONObject getUserAvatar(String uid, String size){
		String uri = "http://api.example/loupan.php?c=mobile&a=getUserAvatar&v=v1";
		
		final JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("uid", uid);
		
			// size is added only when non-empty; otherwise the body carries uid alone.
			if(size!=null&&!"".equals(size)){
				jsonParam.put("size", size);
			}
			// On success the parsed reply is returned from inside the try, so the null return
			// below is reached only through a caught exception.
			JSONObject object = uapApi.post(uri, jsonParam).asJSONObject();
			return object;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (ResponseException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		// Every caught failure is printed and turned into a null return, so callers must test for
		// null instead of catching exceptions.
		return null;
	}
	
	
	public static JSONObject Jiaju_getBaseUser(long fid) throws HttpAuthException, HttpServerException, HttpException{
		String uri = "http://api.example/loupan.php?c=mobile&a=getUserInfo&v=v1";
	
		JSONObject json = new JSONObject();
		try {
			json.put("uid", fid);
		} catch (JSONException e) {
		
		}
       return uapApi.post(uri, json).asJSONObject();
    } 
	
	//删除好友
	
	public static JSONObject Jiaju_DelFriendUser(long fid) throws HttpAuthException, HttpServerException, HttpException{
		// Removes the friend given by fid through the endpoint's delFriend action and returns the
		// parsed reply unchanged.
		String uri = "http://api.example/loupan.php?c=mobile&a=delFriend&v=v1";
		JSONObject json = new JSONObject();
		try {
			json.put("uid", fid);
		} catch (JSONException e) {
		
		}
       return uapApi.post(uri, json).asJSONObject();
    } 
	
	//加入黑名单
	public static JSONObject Jiaju_addbackFriend(long fid) throws HttpAuthException, HttpServerException, HttpException{
		// Targets the same delFriend action as Jiaju_DelFriendUser and differs only by the added
		// comment field.
		String uri = "http://api.example/loupan.php?c=mobile&a=delFriend&v=v1";
		JSONObject json = new JSONObject();
		try {
			json.put("uid", fid);
			json.put("comment", "加入黑名单");
		} catch (JSONException e) {
		
		}
       return uapApi.post(uri, json).asJSONObject();
    } 
	
	public static boolean Jiaju_modinikename(String nickname) throws HttpAuthException, HttpServerException, HttpException{
		// Only the nickname is sent; the body carries no user id.
		String uri = "http://api.example/loupan.php?c=mobile&a=updateUserInfo&v=v1";
		JSONObject json = new JSONObject();
		try {
			json.put("nickname", nickname);
			 // The reply is parsed but discarded; true means the post and the parse both returned
			 // without throwing.
			 uapApi.post(uri, json).asJSONObject();
			 return true;
		} catch (JSONException e) {
		    // false is returned only when building the body fails; HTTP errors still propagate to
		    // the caller.
		    return false;
		}
     
    } 
	
	public static boolean Jiaju_modimemo(long fid, String memo) throws HttpAuthException, HttpServerException, HttpException{
		String uri = "http://api.example/loupan.php?c=mobile&a=remark&v=v1";
		JSONObject json = new JSONObject();
		try {
			// Friend id and remark text share one body; the return rules match Jiaju_modinikename.
			json.put("uid", fid);
			json.put("remark", memo);
			 uapApi.post(uri, json).asJSONObject();
			 return true;
		} catch (JSONException e) {
		    return false;
		}
     
    }
	
	//更新用户详细信息
	public static boolean update_UserInfo(long uid,String phone,String countryId,String provinceID,String cityId,String mobile,String address) throws HttpAuthException, HttpServerException, HttpException{
		 boolean isUpdate = false;//是否更新成功
		String uri = "http://api.example/loupan.php?c=mobile&a=updateUserInfo&v=v1";
		JSONObject json = new JSONObject();
		try {
			// TextUtils.isEmpty treats null and "" alike, so only filled values are sent; with
			// every value empty the body is {} and is still posted.
			if (!TextUtils.isEmpty(phone)) {
				json.put("phone", phone);
			}
			if(!TextUtils.isEmpty(countryId)){
				json.put("residecountry", countryId);
			}
			if(!TextUtils.isEmpty(provinceID)){
				json.put("resideprovince", provinceID);
			}
			if(!TextUtils.isEmpty(cityId)){
				json.put("residecity", cityId);
			}
			if(!TextUtils.isEmpty(mobile)){
				json.put("mobile", mobile);
			}
			if(!TextUtils.isEmpty(address)){
				json.put("address", address);
			}
			// Success is judged from the raw HTTP status and not from the body: only 200 sets
			// isUpdate, so a 204, for example, returns false.
			int result = uapApi.post(uri, json).getHttpResponse().getStatusLine().getStatusCode();
			if (result == 200) {
				isUpdate = true;
			}
		} catch (JSONException e) {
		}
		// A JSONException is swallowed and leaves isUpdate false, while HTTP failures are thrown
		// instead of returned.
		return isUpdate;
	}

}
