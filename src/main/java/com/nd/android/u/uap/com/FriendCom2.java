/*
 * Wraps the friend-related calls of a mobile API: each request method builds a JSON parameter
 * object, posts it through the shared HttpCom, and reduces the reply to an HTTP status, the body's
 * errorcode or parsed beans. getInstance must run before any request, because it is what creates
 * the static HttpCom; the static getFriendStringArr relies on it too. The static fids and nickName
 * fields cache the friend list: getFriendStringArr replaces them, addFriends appends to fids, and
 * deleteFriend removes from it and then starts a background refresh. Successful additions and
 * confirmations also keep BlackListCom in step, while getHttpClient and postJsonGetString form a
 * separate raw HttpClient path that sends the session cookie.
 */
package com.nd.android.u.uap.com;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.api.util.Log;
import com.nd.android.u.helper.JSONObjecthelper;
import com.nd.android.u.http.HttpAuthException;
import com.nd.android.u.http.HttpCom;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.HttpServerException;
import com.nd.android.u.http.Response;
import com.nd.android.u.http.ResponseException;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.bean.VMessage;
import com.nd.android.u.uap.bean.Waiter;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.helper.utils.PinyinComparator;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 用户
 * 
 */
public class FriendCom2 {
	
	private static final String CHARSET = "UTF-8";
	
	/**
	 * Map key under which the result maps hold a status; depending on the method it is the HTTP
	 * status or the body's errorcode.
	 */
	public static final String CODE = "CODE";
	
	/**
	 * Map key for the parsed payload; it is absent from the map when parsing stopped on an
	 * exception.
	 */
	public static final String RESULT = "RESULT";
	
	private static FriendCom2 instance = null;

	private static DefaultHttpClient ndHttpClient;
	
	/**
	 * Created only inside getInstance, so every request method, static or not, needs getInstance
	 * to have been called once first.
	 */
	private static HttpCom httpCom = null;
	
	private static String TAG = "FriendCom2";
	
	/**
	 * Cached friend uids as strings. It is replaced on each successful fetch in
	 * getFriendStringArr, appended to by addFriends when the server answers 0, and trimmed by
	 * deleteFriend.
	 */
	public static ArrayList<String> fids = null;
	
	/**
	 * Sorted friend entries, each "nickname*uid*job*avatar_url*remark*pinyin", with entries whose
	 * pinyin starts with a letter ahead of the rest.
	 */
	public static String[] nickName;
	

	
	/**
	 * Synchronized so that two threads cannot each build an instance and replace httpCom with a
	 * second HttpCom.
	 */
	public static synchronized FriendCom2 getInstance()
	{
		if(instance == null)
		{
			instance = new FriendCom2();
			httpCom = new HttpCom();
		}
		return instance;
	}

	
	/**
	 * 获取普通好友列表
	 * @return
	 */
	public HashMap<String, Object> getBaseFriendList()
	{
		HashMap<String, Object> ret = new HashMap<String, Object>();
		ArrayList<User> userList = new ArrayList<User>();
		try{
			JSONObject param = new JSONObject();

			// No direction parameter is sent, unlike getFriendsList and getFriendStringArr.
			Response re = httpCom.post("http://api.example/loupan.php?c=mobile&a=getFriendList&v=v1", param);
			// CODE here is the HTTP status, not the body's errorcode.
			ret.put(CODE, re.getHttpResponse().getStatusLine().getStatusCode());
			if(re.getHttpResponse().getStatusLine().getStatusCode() == 200)
			{
				JSONObject json = re.asJSONObject();
				if(json != null)
				{
					JSONObject data = json.optJSONObject("data");
					// Each key of the data object maps to one friend object, so the order of the
					// users follows the server's keys.
					Iterator<String> itCate = data.keys();
					while (itCate.hasNext()) {
						String key = itCate.next().toString();  
						JSONObject jsonItem = JSONObjecthelper.getJSONObject(data, key);
						
						User user = new User();
						// A uid that does not parse as a long throws and is caught by the
						// catch-all below; the map then holds CODE but no RESULT.
						user.setUid(Long.parseLong(jsonItem.optString("uid")));
						user.setNickname(jsonItem.optString("nickname"));
						user.setRemark(jsonItem.optString("remark"));
						user.setAvatar(jsonItem.optString("avatar_url"));
						user.setJop(jsonItem.optString("job"));
						userList.add(user);
					}
				}
			}
			// Reached on any HTTP status, so a non-200 reply gives an empty list rather than a
			// missing one.
			ret.put(RESULT, userList);
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	
	
	/**
	 * 获取好友列表
	 * @return
	 */
	public HashMap<String, Object> getFriendsList(int type)
	{
		HashMap<String, Object> ret = new HashMap<String, Object>();
		ArrayList<User> userList = new ArrayList<User>();
		int statusCode = -1;
		try{
			JSONObject param = new JSONObject();
			param.put("direction", type);
			
			// Sends the caller's direction value unchanged; updateFriendList always uses 2.
			Response re = httpCom.post("http://api.example/loupan.php?c=mobile&a=getFriendList&v=v1", param);
			// Recorded before parsing, so a later NullPointerException (for example when data is
			// null at data.keys()) still returns the HTTP status, here 200, but without RESULT.
			statusCode = re.getHttpResponse().getStatusLine().getStatusCode();
			if(re.getHttpResponse().getStatusLine().getStatusCode() == 200)
			{
				JSONObject json = re.asJSONObject();
				if(json != null)
				{
					JSONObject data = json.optJSONObject("data");
					Iterator<String> itCate = data.keys();
					while (itCate.hasNext()) {
						String key = itCate.next().toString();  
						JSONObject jsonItem = JSONObjecthelper.getJSONObject(data, key);
						
						User user = new User();
						user.setUid(Long.parseLong(jsonItem.optString("uid")));
						user.setNickname(jsonItem.optString("nickname"));
						user.setRemark(jsonItem.optString("remark"));
						user.setAvatar(jsonItem.optString("avatar_url"));
						user.setJop(jsonItem.optString("job"));
						userList.add(user);
					}
				}
			}
			ret.put(RESULT, userList);
		}catch(JSONException e){
			e.printStackTrace();
		}catch(HttpAuthException e){
			e.printStackTrace();
			// The auth, server and general HTTP exceptions carry a status code that replaces the
			// HTTP status; JSON and response exceptions keep the status read above.
			statusCode = e.getStatusCode();
		}catch(ResponseException e){
			e.printStackTrace();
		}catch(HttpServerException e){
			e.printStackTrace();
			statusCode = e.getStatusCode();
		}catch(HttpException e){
			e.printStackTrace();
			statusCode = e.getStatusCode();
		}catch(NullPointerException e){
			
		}
		ret.put(CODE, statusCode);
		return ret;
	}
	
	
	/**
	 * True from an updateFriendList call until its background fetch returns, then set back to
	 * false before the listener runs.
	 */
	public boolean isUpdateRunning;
	private UpdateListener friendUpdateListener;

	/**
	 * Callback for updateFriendList; it is invoked on the worker thread, so an implementation that
	 * touches views must switch threads itself.
	 */
	public interface UpdateListener
	{
		void updateFinished(boolean isSuccess);
	}
	
	
	
	public boolean getIsUpdateRunning(){
		return isUpdateRunning;
	}
	
	public void setMyFriendUpdateListener(UpdateListener listener)
	{
		this.friendUpdateListener = listener;
	}
	/**
	 * 更新本地好友列表
	 */
	public void updateFriendList()
	{
		// Set before the thread starts, so a caller checking getIsUpdateRunning straight after
		// this call already sees true.
		isUpdateRunning = true;
		Thread thread = new Thread()
		{
			public void run() {
				super.run();
				HashMap<String, Object> result = getFriendStringArr(2);
				isUpdateRunning = false;
				if(friendUpdateListener != null)
				{
					// Success means getFriendStringArr stored errorcode 0 under CODE; an HTTP
					// failure leaves -1 and an exception stores its status code, both reported as
					// false.
					friendUpdateListener.updateFinished(Integer.valueOf(0).equals(result.get(CODE)));
				}
			};
		};
		thread.start();
	}
	/**
	 * 后台添加好友，结果通过Handler返回
	 * @param fid
	 * @param what
	 * @param mHandler
	 * @param position
	 */
	public void addFriend(final String fid, final int what, final Handler mHandler, final int position)
	{
		Thread thread = new Thread(){
			public void run() {
				super.run();
				// Always uses pass 1 through the two-argument addFriends, whose empty msg and
				// return code are passed on unchanged.
				int code = addFriends(fid, 1);
				if (null != mHandler) {
					// The Bundle carries the code and the caller's list position back, and
					// msg.what lets one Handler tell this reply from others; the Handler delivers
					// it on its own looper thread.
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("CODE", code);
					bundle.putInt("POSITION", position);
					msg.what = what;
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				}
			}
		};
		thread.start();
	}
	/**
	 * 从网络获取好友列表
	 * @param type
	 * @return
	 */
	public static HashMap<String, Object> getFriendStringArr(int type)
	{
		HashMap<String, Object> ret = new HashMap<String, Object>();
		int statusCode = -1;
		try{
			JSONObject param = new JSONObject();
			param.put("direction", type);
			
			Response re = httpCom.post("http://api.example/loupan.php?c=mobile&a=getFriendList&v=v1", param);
			// Only a 200 reply can change the cached lists; any other status returns CODE -1 and
			// no RESULT, leaving fids and nickName as they were.
			if(re.getHttpResponse().getStatusLine().getStatusCode() == 200)
			{
				ArrayList<String> newFids = new ArrayList<String>();
				JSONObject json = re.asJSONObject();
				if(json != null)
				{
					JSONObject data = json.optJSONObject("data");
					// From here CODE is the body's errorcode, which is what updateFriendList tests
					// against 0.
					statusCode = json.optInt("errorcode");
					if (data == null) {
						// No friends: both lists are cleared, and nickName null shows "no friends".
						nickName = null;
						fids = newFids;
						ret.put(CODE, statusCode);
						return ret;
					}
                    Iterator<String> itCate = data.keys();
                    ArrayList<String> tempList = new ArrayList<String>();
                    ArrayList<String> tempListp = new ArrayList<String>();
					while (itCate.hasNext()) {
						String key = itCate.next().toString();  
						JSONObject jsonItem = JSONObjecthelper.getJSONObject(data, key);
						newFids.add(jsonItem.optString("uid"));
						String avatarurl = jsonItem.optString("avatar_url");
						String pinyin = jsonItem.optString("pinyin");
						String remark = jsonItem.optString("remark");
						// Fields are joined with '*', so readers split on '*' and rely on this
						// field order; a field that itself contains '*' shifts every later field.
						String info = jsonItem.optString("nickname")+"*"+jsonItem.optString("uid")+"*"+jsonItem.optString("job")
								+"*"+ avatarurl+"*"+ remark + "*"+pinyin;
					    // Splits entries in two so that letter-initial pinyin sorts ahead of
					    // everything else.
					    if(PinyinComparator.startWithLetter(pinyin))
					    {
					        tempList.add(info);
					    }else{
                            tempListp.add(info);
					    }
					}
					// For example pinyin "li", "zhang" and "123" give ts1 of length 2 and ts2 of
					// length 1; after sorting, names holds the two ts1 entries at 0 and 1 and the
					// ts2 entry at 0 + len = 2.
					String[] ts1 = new String[tempList.size()];
					for(int i =0;i<tempList.size();i++)
					{
					    ts1[i]=tempList.get(i);
					}
					String[] ts2 = new String[tempListp.size()];
                    for(int i =0;i<tempListp.size();i++)
                    {
                        ts2[i]=tempListp.get(i);
                    }
                    //排序
                    Arrays.sort(ts1, new PinyinComparator());
                    Arrays.sort(ts2, new PinyinComparator());
                    
                    String[] names = new String[ts1.length+ts2.length];
                    for(int i = 0;i<ts1.length;i++)
                    {
                        names[i] = ts1[i];
                    }
                    int len = ts1.length;
                    for(int i = 0;i<ts2.length;i++)
                    {
                        names[i+len] = ts2[i];
                    }
                    // Both static fields are replaced together with fresh objects rather than
                    // edited in place, so a reader holding the old array or list keeps a
                    // consistent copy.
                    nickName = names;
                    fids = newFids;
					// RESULT is a new mutable list wrapping the same names array content, so
					// callers can change it without touching nickName.
					ret.put(RESULT, new ArrayList<String>(Arrays.asList(names)));
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}catch(HttpAuthException e){
			e.printStackTrace();
			statusCode = e.getStatusCode();
		}catch(ResponseException e){
			e.printStackTrace();
		}catch(HttpServerException e){
			e.printStackTrace();
			statusCode = e.getStatusCode();
		}catch(HttpException e){
			e.printStackTrace();
			statusCode = e.getStatusCode();
		}catch(NullPointerException e){
			
		}
		ret.put(CODE, statusCode);
		return ret;
	}
	
	/**
	 * Same flow as addFriends(String, int), except that msg is the caller's text and pass is sent
	 * as the string "0".
	 */
	public int addFriends(String fid, String msg)
	{
		try{
			JSONObject param = new JSONObject();
			param.put("fid", fid);
			param.put("msg", msg);
			param.put("pass", "0");
			Response response = httpCom.post("http://api.example/loupan.php?c=mobile&a=addFriend&v=v1", param);
			// Stays -1 when the HTTP status is not 200, so none of the follow-up branches run.
			int errcode = -1;
			if(response.getHttpResponse().getStatusLine().getStatusCode() == 200){
				JSONObject json = response.asJSONObject();
				errcode = json.optInt("errorcode");
			}
			
			// Only a 0 reply updates the cache; fids is created here when no fetch has run yet.
			if(errcode == 0)
			{
				if (fids == null) {
					fids = new ArrayList<String>();
				}
				fids.add(fid);
			}
			
			// On 0 or 10001 the fid is taken off the local blacklist; a fid that does not parse as
			// a long throws NumberFormatException out of the method, as no catch covers it.
			if(errcode == 0 ||
					errcode == 10001)
			{
				if(BlackListCom.getInstance().isBlacker(Long.parseLong(fid)))
				{
					BlackListCom.getInstance().delBlackerInBack(Long.parseLong(fid));
				}
			}
			
			// For 10001 a VMessage of type 11000 is stored locally, stamped with the current user
			// and the current time in milliseconds.
			if(errcode == 10001)
			{
				VMessage vmsg = new VMessage();
				vmsg.setFid(Long.parseLong(fid));
				vmsg.setUid(GlobalVariable.getInstance().getCurrentUser().getUid());
				vmsg.setType(11000);
				vmsg.setTime(new Date().getTime());
				DaoFactory.getInstance().getVerificateDAO().insertVMsg(vmsg);
			}
			Log.d(TAG, errcode+"");
			return errcode;
		}catch(JSONException e){
			e.printStackTrace();
		}catch(HttpAuthException e){
			e.printStackTrace();
			return e.getStatusCode();
		}catch(ResponseException e){
			e.printStackTrace();
		}catch(HttpServerException e){
			e.printStackTrace();
			return e.getStatusCode();
		}catch(HttpException e){
			e.printStackTrace();
			return e.getStatusCode();
		}
		// Reached only after a JSON or response exception; the HTTP exceptions return their own
		// status code instead.
		return 10003;
	}
	
	
	/**
	 * 添加新好友
	 * @param fid
	 * @param pass
	 * @return 错误码
	 */
	public int addFriends(String fid, int pass)
	{
		try{
			JSONObject param = new JSONObject();
			param.put("fid", fid);
			param.put("msg", "");
			// pass is sent as a number here, while the other overload sends the string "0".
			param.put("pass", pass);
			Response response = httpCom.post("http://api.example/loupan.php?c=mobile&a=addFriend&v=v1", param);
			int errcode = -1;
			if(response.getHttpResponse().getStatusLine().getStatusCode() == 200){
				JSONObject json = response.asJSONObject();
				errcode = json.optInt("errorcode");
			}
			if(errcode == 0)
			{
				if (fids == null) {
					fids = new ArrayList<String>();
				}
				fids.add(fid);
			}
			
			if(errcode == 0 ||
					errcode == 10001)
			{
				if(BlackListCom.getInstance().isBlacker(Long.parseLong(fid)))
				{
					BlackListCom.getInstance().delBlackerInBack(Long.parseLong(fid));
				}
			}
			
			if(errcode == 10001)
			{
				VMessage vmsg = new VMessage();
				vmsg.setFid(Long.parseLong(fid));
				vmsg.setUid(GlobalVariable.getInstance().getCurrentUser().getUid());
				vmsg.setType(11000);
				vmsg.setTime(new Date().getTime());
				DaoFactory.getInstance().getVerificateDAO().insertVMsg(vmsg);
			}
			Log.d(TAG, errcode+"");
			return errcode;
		}catch(JSONException e){
			e.printStackTrace();
		}catch(HttpAuthException e){
			e.printStackTrace();
			return e.getStatusCode();
		}catch(ResponseException e){
			e.printStackTrace();
		}catch(HttpServerException e){
			e.printStackTrace();
			return e.getStatusCode();
		}catch(HttpException e){
			e.printStackTrace();
			return e.getStatusCode();
		}
		return 10003;
	}
	
	
	/**
	 * 以用户名添加好友
	 * @param uname
	 * @param msg
	 * @return 错误码
	 */
	public int addFriendsByUserName(String uname, String msg)
	{
		int errcode = -1;
		try{
			JSONObject param = new JSONObject();
			param.put("uname", uname);
			param.put("msg", msg);
			param.put("pass", "0");
			Response response = httpCom.post("http://api.example/loupan.php?c=mobile&a=addFriend&v=v1", param);
			if(response.getHttpResponse().getStatusLine().getStatusCode() == 200){
				JSONObject json = response.asJSONObject();
				errcode = json.optInt("errorcode");
			}
			
			// On success the blacklist is fetched again, since the target is known only by name
			// here and there is no uid to check against isBlacker.
			if(errcode == 0)
            {   
			    BlackListCom.getInstance().getBlacklist();
            }
			
			Log.d(TAG, errcode+"");
		}catch(JSONException e){
			e.printStackTrace();
			return 10003;
		}catch(HttpAuthException e){
			e.printStackTrace();
			return e.getStatusCode();
		}catch(ResponseException e){
			// Unlike addFriends, a response exception returns its status code rather than 10003;
			// only a JSON exception gives 10003.
			e.printStackTrace();
			return e.getStatusCode();
		}catch(HttpServerException e){
			e.printStackTrace();
			return e.getStatusCode();
		}catch(HttpException e){
			e.printStackTrace();
			return e.getStatusCode();
		}
		return errcode;
		
	}
	
	
	/**
	 * 设置好友验证方式
	 * @param type
	 * @return
	 */
	public int setConfirm(int type)
	{
		int errcode = -1;
		try{
			JSONObject param = new JSONObject();
			// The chosen verification mode is sent under the key "friend".
			param.put("friend", type);

			Response re = httpCom.post("http://api.example/loupan.php?c=mobile&a=setConfirm&v=v1", param);
			if(re.getHttpResponse().getStatusLine().getStatusCode() == 200)
			{
				JSONObject json = re.asJSONObject();
				errcode = json.optInt("errorcode");
			}
			
		}catch(JSONException e){
			e.printStackTrace();
		}catch(HttpAuthException e){
			e.printStackTrace();
			errcode = e.getStatusCode();
		}catch(ResponseException e){
			e.printStackTrace();
			errcode = e.getStatusCode();
		}catch(HttpServerException e){
			e.printStackTrace();
			errcode = e.getStatusCode();
		}catch(HttpException e){
			e.printStackTrace();
			errcode = e.getStatusCode();
		}
		return errcode;
	}
	
	/**
	 * 添加黑名单
	 * @param fid
	 * @param msg
	 * @return
	 */
	public int addToBlackList(long fid, String msg)
	{
		int errcode = -1;
		try{
			JSONObject param = new JSONObject();
			param.put("comment", msg);
			param.put("bid", fid);

			Response re = httpCom.post("http://api.example/loupan.php?c=mobile&a=addBlack&v=v1", param);
			if(re.getHttpResponse().getStatusLine().getStatusCode() == 200)
			{
				JSONObject json = re.asJSONObject();
				errcode = json.optInt("errorcode");
			}
			
			if(errcode == 0)
			{
			    // Refreshes the local blacklist from the server after a 0 reply, so BlackListCom
			    // sees the new entry.
			    BlackListCom.getInstance().getBlacklist();
			}
			
		}catch(JSONException e){
			e.printStackTrace();
		}catch(HttpAuthException e){
			e.printStackTrace();
			errcode = e.getStatusCode();
		}catch(ResponseException e){
			e.printStackTrace();
			errcode = e.getStatusCode();
		}catch(HttpServerException e){
			e.printStackTrace();
			errcode = e.getStatusCode();
		}catch(HttpException e){
			e.printStackTrace();
			errcode = e.getStatusCode();
		}
		return errcode;
	}
	
	
	/**
	 * 备注姓名
	 * @param fid
	 * @param name
	 * @return
	 */
	public int remarkName(long fid, String name)
	{
		int errcode = -1;
		try{
			JSONObject param = new JSONObject();
			param.put("remark", name);
			// The friend's id goes under "uid" here, not "fid" as in the other calls.
			param.put("uid", fid);

			Response re = httpCom.post("http://api.example/loupan.php?c=mobile&a=remark&v=v1", param);
			int statuscode = re.getHttpResponse().getStatusLine().getStatusCode();
			if(statuscode == 200)
			{
				JSONObject json = re.asJSONObject();
				errcode = json.optInt("errorcode");
			}
			// Logs the HTTP status, while the method returns the body's errorcode or -1 when that
			// status was not 200.
			Log.d(TAG, statuscode+"");
		}catch(JSONException e){
			e.printStackTrace();
		}catch(HttpAuthException e){
			e.printStackTrace();
			errcode = e.getStatusCode();
		}catch(ResponseException e){
			e.printStackTrace();
			errcode = e.getStatusCode();
		}catch(HttpServerException e){
			e.printStackTrace();
			errcode = e.getStatusCode();
		}catch(HttpException e){
			e.printStackTrace();
			errcode = e.getStatusCode();
		}
		return errcode;
	}
	
	
	/**
	 * 通过用户名查找用户
	 * @param userName
	 * @return
	 */
	public User getUserInfoByName(String userName)
	{
		User user = null;
		try{
			JSONObject param = new JSONObject();
			param.put("username", userName);

			Response re = httpCom.post("http://api.example/loupan.php?c=mobile&a=getUserInfo&v=v1", param);
			if(re.getHttpResponse().getStatusLine().getStatusCode() == 200)
			{
				JSONObject json = re.asJSONObject();
				if(json != null)
				{
					int errorcode = json.optInt("errorcode");
					if(errorcode == 0)
					{
						JSONObject data = json.optJSONObject("data");
						if(data != null)
						{
							user = new User();
							// Fills the bean from the whole data object; the method returns null
							// for a non-200 reply, a non-zero errorcode, missing data or any
							// caught exception.
							user.toFriend(data);
						}
					}
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}catch(HttpAuthException e){
			e.printStackTrace();
		}catch(ResponseException e){
			e.printStackTrace();
		}catch(HttpServerException e){
			e.printStackTrace();
		}catch(HttpException e){
			e.printStackTrace();
		}catch(NullPointerException e){
			
		}
		return user;
	}
	
	
	/**
	 * 确认添加好友/拒绝
	 * @param fid friend
	 * @param result 1同意／2拒绝
	 * @return
	 */
	public int comfirmFriends(long fid, int result)
	{
		int errcode = -1;
		try{
			JSONObject param = new JSONObject();
			param.put("fid", fid);
			param.put("result", result);
			Response re = httpCom.post("http://api.example/loupan.php?c=mobile&a=confirmFriend&v=v1", param);
			if(re.getHttpResponse().getStatusLine().getStatusCode() == 200)
			{
				JSONObject json = re.asJSONObject();
				errcode = json.optInt("errorcode");
			}
			// Only an accepted request (result 1) that the server confirms with 0 clears the
			// friend from the local blacklist; a refusal leaves it untouched.
			if(result == 1
					&& errcode == 0)
			{
				if(BlackListCom.getInstance().isBlacker(fid))
                {
                    BlackListCom.getInstance().delBlackerInBack(fid);
                }
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return errcode;
	}

	
	/**
	 * 删除好友
	 * @param fid
	 * @return
	 */
	public int deleteFriend(String fid)
	{
		int errcode = -1;
		try {
			JSONObject jsonParam = new JSONObject();
			jsonParam.put("fid", fid);
			Response re = httpCom.post("http://api.example/loupan.php?c=mobile&a=delFriend&v=v1", jsonParam);
			if(re.getHttpResponse().getStatusLine().getStatusCode() == 200)
			{
				JSONObject json = re.asJSONObject();
				errcode = json.optInt("errorcode");
			}
			
			Log.d(TAG, errcode+"");

			if(errcode == 0)
			{
				// Removed at once so the cache reflects the deletion while updateFriendList
				// fetches the list again on its own thread and later replaces fids.
				if (fids != null) {
					fids.remove(fid);
				}
				updateFriendList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return errcode;
	}
	
	/**
	 * 获取指定店铺的管家列表
	 * @param storeId
	 * @param page
	 * @param size
	 * @return
	 */
	public HashMap<String, Object> getWaiterList(String storeId, int page, int size) {
		HashMap<String, Object> ret = new HashMap<String, Object>();
		try {
			JSONObject jsonParam = new JSONObject();
			jsonParam.put("store_id", storeId);
			jsonParam.put("page", page);
			jsonParam.put("size", size);
			
			Response re = httpCom.post("http://api.example/loupan.php?c=mobile&a=getWaitersByStore&v=v1", jsonParam);
			// CODE is the HTTP status, and parsing goes ahead whatever that status is.
			ret.put(CODE, re.getHttpResponse().getStatusLine().getStatusCode());
			
			JSONObject reJson = re.asJSONObject();
			ArrayList<Waiter> list = new ArrayList<Waiter>();
			if (reJson != null) {
				JSONObject data = reJson.optJSONObject("data");
				// getJSONArray throws JSONException when "list" is missing, and a missing data
				// object gives a NullPointerException; either way the map keeps CODE but gets no
				// RESULT.
				JSONArray jsonArr = data.getJSONArray("list");
				if (jsonArr != null) {
					for (int i = 0; i < jsonArr.length(); i++) {
						Waiter waiter = new Waiter();
						JSONObject jsonObj = jsonArr.optJSONObject(i);
						// Each element is handed to Waiter.fromVersion1 as is; a null element from
						// optJSONObject goes through the same call.
						waiter.fromVersion1(jsonObj);
						list.add(waiter);
					}
				}
			}
			ret.put(RESULT, list);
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
		} catch (NullPointerException e) {
			
		}
		return ret;
	}
	
	/**
	 * Builds one shared client on first use; the ThreadSafeClientConnManager lets that single
	 * client serve requests from several threads.
	 */
	public static HttpClient getHttpClient() {
		if(ndHttpClient == null) {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			// Sends Expect: 100-continue, so the client waits for the server's go-ahead before
			// sending a request body.
			HttpProtocolParams.setUseExpectContinue(params, true);
			HttpProtocolParams.setUserAgent(params, "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
			
			// Milliseconds, applied below to three limits: waiting for a pooled connection,
			// connecting, and waiting for data on the socket.
			int timeOut = 5000;
			
			ConnManagerParams.setTimeout(params, timeOut);
			HttpConnectionParams.setConnectionTimeout(params, timeOut);
			HttpConnectionParams.setSoTimeout(params, timeOut);
			
			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
			
			ndHttpClient = new DefaultHttpClient(conMgr, params);
		}		
		return ndHttpClient;
	}
	  
	public static int postJsonGetString(String url, Map<String, String> headPara, String requestJson) {
		int status_code = 0;
		try {
			HttpPost post = new HttpPost(url);
			// Every request carries the current user's sid as the PHPSESSID cookie, so it needs a
			// logged-in user; a null current user throws NullPointerException, which no catch here
			// covers.
			post.addHeader(new BasicHeader("COOKIE","PHPSESSID="+GlobalVariable.getInstance().getCurrentUser().getSid()));
			if (headPara != null) {
				// Extra headers are added after the cookie header, so a COOKIE entry in headPara
				// becomes a second cookie header rather than replacing the first.
				for(String key : headPara.keySet()){
					post.addHeader(key, headPara.get(key));
				}
			}
			if (requestJson != null) {	
				StringEntity reqEntity = new StringEntity(requestJson, "UTF-8");				
				post.setEntity(reqEntity);
			}
		
			// Returns only the HTTP status; the body is not read as text despite the method's
			// name.
			HttpResponse res = getHttpClient().execute(post);
			status_code = res.getStatusLine().getStatusCode();			
			if (res.getEntity() != null) {
				// Consuming the entity releases the connection back to the pool; without it later
				// requests could wait for a free connection until the 5000 ms timeout.
				res.getEntity().consumeContent();
			}
		} catch (UnsupportedEncodingException e) {
			Log.d(TAG, e.toString());
			status_code = 0;
		} catch(ClientProtocolException e) {
			Log.d(TAG, e.toString());
			status_code = 302;
		} catch (IOException e) {
			Log.d(TAG, e.toString());
			status_code = 500;
		} catch (ParseException e) {
			Log.d(TAG, e.toString());
			status_code = 700;
		}

		return status_code;
	}


    /**
     * 判断用户名是不是可用的账号
     * @param userName
     * @return 1 账号存在，0 其他
     */
    public int isUserNameInavaliable(String userName)
    {
        try{
            JSONObject param = new JSONObject();
            param.put("username", userName);
            

            // Uses the same getUserInfo request as getUserInfoByName but keeps only whether user
            // data came back.
            Response re = httpCom.post("http://api.example/loupan.php?c=mobile&a=getUserInfo&v=v1", param);
            if(re.getHttpResponse().getStatusLine().getStatusCode() == 200)
            {
                JSONObject json = re.asJSONObject();
                if(json != null)
                {
                    int errorcode = json.optInt("errorcode");
                    if(errorcode == 0)
                    {
                        JSONObject data = json.optJSONObject("data");
                        if(data != null)
                        {
                            // 1 only for a 200 reply with errorcode 0 and a data object; any other
                            // reply or a caught exception falls through to 0.
                            return 1;
                        }
                    }
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }catch(HttpAuthException e){
            e.printStackTrace();
        }catch(ResponseException e){
            e.printStackTrace();
        }catch(HttpServerException e){
            e.printStackTrace();
        }catch(HttpException e){
            e.printStackTrace();
        }
        return 0;
    }
	
}
