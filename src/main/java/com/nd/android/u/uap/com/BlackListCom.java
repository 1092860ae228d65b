/*
 * Fetches the current account's blacklist from a remote endpoint, keeps it in memory and removes
 * users from it. getBlackers posts to the list URL and rebuilds three shared views: blackList of
 * per-user maps, blackJson with the raw reply, and blacks with just the friend ids that isBlacker
 * checks. The delete methods post a bid to a second URL. delBlackerInback refreshes the list after
 * an HTTP 200 and returns the status, while delBlacker returns the server's errorcode without
 * refreshing. The Thread wrappers run the fetch or delete off the caller's thread and drop the
 * result.
 */
package com.nd.android.u.uap.com;

import com.nd.android.u.http.HttpAuthException;
import com.nd.android.u.http.HttpCom;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.HttpServerException;
import com.nd.android.u.http.Response;
import com.nd.android.u.http.ResponseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlackListCom {
	public static BlackListCom instance = null;
	private static HttpCom httpCom;

	private static String GET_BLACKLIST_URL = "http://api.example/loupan.php?c=mobile&a=getBlackList&v=v1";// 获取黑名单列表
	private static String DEL_BLACKER_URL = "http://api.example/loupan.php?c=mobile&a=delBlack&v=v1";// 删除黑名单
	private List<Map<String, Object>> blackList;
	private volatile ArrayList<Long> blacks = null;

	
	private JSONObject blackJson = null;

	/**
	 * Creates the instance and the shared HttpCom together on the first call. httpCom is set only
	 * here, so every request method depends on this having run.
	 */
	public static BlackListCom getInstance() {
		if (instance == null) {
			instance = new BlackListCom();
			httpCom = new HttpCom();
		}
		return instance;
	}

	/**
	 * Runs getBlackers on a new thread and ignores its return code; results appear later through
	 * the getters.
	 */
	public void getBlacklist() {
		new Thread() {
			public void run() {
				super.run();
				getBlackers();
			};
		}.start();
	}

	public JSONObject getBlackAsJson()  {		
		return blackJson;
	}

	/**
	 * Null before the first fetch with HTTP 200, and after a reply whose errorcode is 10001.
	 */
	public List<Map<String, Object>> BlackList() {
		return blackList;
	}

	/**
	 * 根据返回码判断拉取数据是否成功
	 */
	public int getBlackers() {
		// Stays -1 when the errorcode is never read; exceptions from the HTTP layer replace it
		// with their status code.
		int errorcode = -1;
		ArrayList<Long> fetched = null;
		try {
			JSONObject param = new JSONObject();
			// The request body is an empty JSON object.
			Response re = httpCom.post(GET_BLACKLIST_URL, param);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			// A new blacks list is built before the status is checked, so a non-200 reply leaves it
			// empty instead of null, and isBlacker will not fetch again.
			fetched = new ArrayList<Long>();
			if (code == 200) {
				blackList = new ArrayList<Map<String, Object>>();
				JSONObject json = re.asJSONObject();
				// optInt yields 0 when the reply has no errorcode field.
				errorcode = json.optInt("errorcode");
				blackJson = json;
				if (json != null) {
					JSONObject data = json.optJSONObject("data");
					// The ids sit in data.data. A reply without the outer data object throws a
					// NullPointerException here, which is caught below, and blacks still takes the
					// list built so far.
					if (!data.isNull("data")) {
						JSONArray jsonArr = data.optJSONArray("data");
						if (jsonArr != null) {
							for (int i = 0; i < jsonArr.length(); i++) {
								Map<String, Object> map = new HashMap<String, Object>();
								JSONObject jsonItem = jsonArr.getJSONObject(i);
								// friendid feeds both blacks and the map's fid key, so isBlacker
								// and the list view come from the same items.
								fetched.add(jsonItem.optLong("friendid"));
								map.put("fid", jsonItem.optLong("friendid"));
								map.put("nickname", jsonItem.optString("nickname"));
								String url = jsonItem.optString("avatar");
								map.put("avatar", url);
								map.put("job", jsonItem.optString("job"));
								map.put("uid", jsonItem.optString("uid"));
								blackList.add(map);
							}
						}
					}

				}

			}
			// errorcode 10001 sets blackList to null, while blacks keeps the ids parsed from the
			// same reply.
			if (errorcode == 10001) {
				blackList = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (HttpAuthException e) {
			e.printStackTrace();
			errorcode = e.getStatusCode();
		} catch (ResponseException e) {
			e.printStackTrace();
			errorcode = e.getStatusCode();
		} catch (HttpServerException e) {
			e.printStackTrace();
			errorcode = e.getStatusCode();
		} catch (HttpException e) {
			e.printStackTrace();
			errorcode = e.getStatusCode();
		} catch(NullPointerException e) {
			
		}
		// fetched is null only when the exception came before the status check, so such a failure
		// keeps the previous blacks.
		if (fetched != null) {
			blacks = fetched;
		}
		return errorcode;
	}

	/**
	 * 判断是否在黑名单中
	 * */
	public boolean isBlacker(Long bid) {
		// The first call fetches on the caller's thread and blocks. After that the stored ids
		// answer, even if empty, until getBlackers runs again.
		if (blacks == null) {
			getBlackers();
		}
		return blacks == null ? false : blacks.contains(bid);
	}

	public void delBlackerInBack(final long fid) {
		new Thread() {
			public void run() {
				super.run();
				delBlackerInback(fid);
			};
		}.start();
	}

	public int delBlackerInback(long fid) {
		// Returns the HTTP status, or 0 when a JSONException happens before any status is known.
		int statusCode = 0;
		try {
			JSONObject param = new JSONObject();
			param.put("bid", fid);
			Response re = httpCom.post(DEL_BLACKER_URL, param);
			statusCode = re.getHttpResponse().getStatusLine().getStatusCode();
			// Only a 200 refreshes the in-memory lists, through a blocking getBlackers call on
			// this thread.
			if (statusCode == 200) {
				getBlackers();
			}
		} catch (HttpAuthException e) {
			e.printStackTrace();
			statusCode = e.getStatusCode();
		} catch (ResponseException e) {
			e.printStackTrace();
			statusCode = e.getStatusCode();
		} catch (HttpServerException e) {
			e.printStackTrace();
			statusCode = e.getStatusCode();
		} catch (HttpException e) {
			e.printStackTrace();
			statusCode = e.getStatusCode();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return statusCode;
	}

	/**
	 * 删除黑名单中用户
	 */
	public int delBlacker(long fid) {
		// Returns the server's errorcode rather than the HTTP status, or -1 on a non-200 reply;
		// the in-memory lists are not refreshed here.
		int errorcode = -1;
		try {
			JSONObject param = new JSONObject();
			param.put("bid", fid);
			Response re = httpCom.post(DEL_BLACKER_URL, param);
			int code = re.getHttpResponse().getStatusLine().getStatusCode();
			if (code == 200) {
				JSONObject json = re.asJSONObject();
				if (json != null) {
					errorcode = json.optInt("errorcode");
				}
			}
		} catch (HttpAuthException e) {
			e.printStackTrace();
			errorcode = e.getStatusCode();
		} catch (ResponseException e) {
			e.printStackTrace();
			errorcode = e.getStatusCode();
		} catch (HttpServerException e) {
			e.printStackTrace();
			errorcode = e.getStatusCode();
		} catch (HttpException e) {
			e.printStackTrace();
			errorcode = e.getStatusCode();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return errorcode;
	}
}
