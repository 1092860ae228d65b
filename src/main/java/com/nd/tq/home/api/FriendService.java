/*
 * Wraps the friend, user-info and blog-comment calls to the server. Each public method builds a
 * JSON request body, posts it through one shared ApiClient and wraps the outcome in a local
 * ApiResponse. Every method records the HTTP status first. Only on 200 with a JSON body does it
 * parse the server's result code, and the three read methods then turn the "data" object into User
 * beans through ReflectJsonBeanFactory. The four caught exception types are printed and swallowed,
 * so callers must inspect the returned status and result code instead of catching errors.
 */
package com.nd.tq.home.api;

import android.text.TextUtils;

import com.nd.android.net.http.ApiClient;
import com.nd.android.net.http.ApiException;
import com.nd.android.net.http.AppConfig;
import com.nd.android.net.http.NotFoundException;
import com.nd.android.net.http.ServerException;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.crypto.UserInitialComparator;
import com.nd.tq.home.json2.ReflectJsonBeanFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendService {

	/**
	 * The single client that every request in this class goes through; callers reaching the class
	 * through getInstance all share it.
	 */
	private ApiClient httpClient = new ApiClient();

	/**
	 * Package-private, so code outside this package has to use getInstance rather than build its
	 * own instance.
	 */
	FriendService() {
	}

	public static FriendService getInstance() {
		// The instance is created when FriendServiceHolder is first initialized, which happens on
		// the first call here.
		return FriendServiceHolder.instance;
	}

	/**
	 * 获取好友请求列表, 结果按 UserInitialComparator 排序
	 * 
	 * @param direction
	 *            请求方向
	 */
	public ApiResponse getFriendRequests(int direction) {
		ApiResponse response = new ApiResponse();
		JSONObject json = new JSONObject();
		try {
			json.put("direction", direction);
			com.nd.android.net.http.ApiResponse serverResponse = httpClient
					.postJson(AppConfig.FRIEND_REQUEST_LIST, json);
			// The status is stored before any parsing so a caller can tell a non-200 transport
			// result from an error the server reports in its body.
			int statusCode = serverResponse.getResponse().getStatusLine()
					.getStatusCode();
			response.setStatusCode(statusCode);
			if (HttpStatus.SC_OK == statusCode) {
				JSONObject jsonResponse = serverResponse.getJson();
				if (jsonResponse != null) {
					// Fills the result code checked next; a nonzero code leaves data unset, so
					// callers see the error fields and no list.
					response.parseErrorResponse(jsonResponse);
					if (response.getResultCode() == 0) {
						JSONObject friendsData = jsonResponse
								.optJSONObject("data");
						if (friendsData != null) {
							// "data" is an object keyed by strings, one request per key, and key
							// order is not fixed; values that are not objects are skipped because
							// optJSONObject returns null for them.
							Iterator<String> keys = friendsData.keys();
							List<User> users = new ArrayList<User>();
							while (keys.hasNext()) {
								JSONObject item = friendsData.optJSONObject(keys.next().toString());
								if (item != null) {
									// Each entry becomes a User through the factory using the
									// method name "analyzeFromFriendList", a different parser from
									// the one the detail and user-info calls use.
									User friend = (User) ReflectJsonBeanFactory.getInstance().newFromMethod(item, User.class, "analyzeFromFriendList");
									users.add(friend);
								}
							}
							
							// The sort gives the list an order that does not depend on JSON key
							// order; a "data" object with no keys still yields an empty list
							// rather than no data.
							Collections.sort(users, new UserInitialComparator());
							response.setData(users);
						}
					}
				}
			}
		} catch (JSONException e) {
			// If postJson throws, no status was set; if parsing fails after a 200, the status
			// stays 200 but data may be missing.
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 获取好友详细信息
	 */
	public ApiResponse getFriendDetail(long fid) {
		ApiResponse response = new ApiResponse();
		JSONObject json = new JSONObject();
		try {
			json.put("fid", fid);
			com.nd.android.net.http.ApiResponse serverResponse = httpClient
					.postJson(AppConfig.FRIEND_DETAIL, json);
			int statusCode = serverResponse.getResponse().getStatusLine()
					.getStatusCode();
			response.setStatusCode(statusCode);
			if (HttpStatus.SC_OK == statusCode) {
				JSONObject jsonResponse = serverResponse.getJson();
				if (jsonResponse != null) {
					// Same flow as the list call, but "data" is a single object mapped to one
					// User, not a keyed collection.
					response.parseErrorResponse(jsonResponse);
					if (response.getResultCode() == 0) {
						JSONObject detailData = jsonResponse
								.optJSONObject("data");
						if (detailData != null) {
							// Uses "analyzeFromUserInfo", the same parser as getUserInfo, so
							// detail and user-info results have the same shape.
							User friend = (User) ReflectJsonBeanFactory.getInstance().newFromMethod(detailData, User.class, "analyzeFromUserInfo");
							response.setData(friend);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 处理好友请求
	 */
	public ApiResponse handleFriendRequest(long fid, int result) {
		ApiResponse response = new ApiResponse();
		JSONObject json = new JSONObject();
		try {
			json.put("fid", fid);
			json.put("result", result);
			com.nd.android.net.http.ApiResponse serverResponse = httpClient
					.postJson(AppConfig.FRIEND_REQUEST_HANDLE, json);
			int statusCode = serverResponse.getResponse().getStatusLine()
					.getStatusCode();
			response.setStatusCode(statusCode);
			if (HttpStatus.SC_OK == statusCode) {
				JSONObject jsonResponse = serverResponse.getJson();
				if (jsonResponse != null) {
					// Action endpoints return no payload here, so only the result code and error
					// fields are parsed.
					response.parseErrorResponse(jsonResponse);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 获取指定用户信息, username 不为空时按用户名查询, 否则按 uid 查询
	 */
	public ApiResponse getUserInfo(long uid, String username) {
		ApiResponse response = new ApiResponse();
		JSONObject json = new JSONObject();
		try {
			// A non-empty username wins; null or "" falls back to uid, so (42, "") sends
			// {"uid":42} and (42, "amy") sends only {"username":"amy"}.
			if (TextUtils.isEmpty(username)) {
				json.put("uid", uid);
			} else {
				json.put("username", username);
			}

			com.nd.android.net.http.ApiResponse serverResponse = httpClient
					.postJson(AppConfig.USER_INFO, json);
			int statusCode = serverResponse.getResponse().getStatusLine()
					.getStatusCode();
			response.setStatusCode(statusCode);
			if (HttpStatus.SC_OK == statusCode) {
				JSONObject jsonResponse = serverResponse.getJson();
				if (jsonResponse != null) {
					response.parseErrorResponse(jsonResponse);
					if (response.getResultCode() == 0) {
						JSONObject userData = jsonResponse
								.optJSONObject("data");
						if (userData != null) {
							User user = (User) ReflectJsonBeanFactory.getInstance().newFromMethod(userData, User.class, "analyzeFromUserInfo");
							response.setData(user);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 添加好友
	 * 
	 * @param fid
	 *            大于0时优先使用
	 * @param uname
	 *            用户名, fid 无效时使用
	 * @param nickname
	 *            对方昵称, fid 无效且用户名为空时使用
	 * @param msg
	 *            附言, 为空时不发送
	 */
	public ApiResponse addFriend(long fid, String uname, String nickname,
			String msg, int pass) {
		ApiResponse response = new ApiResponse();
		JSONObject json = new JSONObject();
		try {
			// One identifier is chosen by priority: fid when above zero, otherwise uname when
			// non-empty, otherwise nickname. For example fid 0, uname "" and nickname "Amy" send
			// {"nickname":"Amy"}.
			if (fid > 0) {
				json.put("fid", fid);
			} else {
				if (!TextUtils.isEmpty(uname)) {
					json.put("uname", uname);
				} else {
					json.put("nickname", nickname);
				}
			}

			// An empty or null message leaves the "msg" key out entirely.
			if (!TextUtils.isEmpty(msg)) {
				json.put("msg", msg);
			}
			// Unlike "msg", "pass" is sent on every call.
			json.put("pass", pass);

			com.nd.android.net.http.ApiResponse serverResponse = httpClient
					.postJson(AppConfig.FRIEND_ADD, json);
			int statusCode = serverResponse.getResponse().getStatusLine()
					.getStatusCode();
			response.setStatusCode(statusCode);
			if (HttpStatus.SC_OK == statusCode) {
				JSONObject jsonResponse = serverResponse.getJson();
				if (jsonResponse != null) {
					response.parseErrorResponse(jsonResponse);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 删除好友
	 */
	public ApiResponse deleteFriend(int fid) {
		ApiResponse response = new ApiResponse();
		JSONObject json = new JSONObject();
		try {
			// This endpoint takes the id under the key "friend", not "fid" as the other friend
			// calls do, and the parameter here is an int.
			json.put("friend", fid);
			com.nd.android.net.http.ApiResponse serverResponse = httpClient
					.postJson(AppConfig.FRIEND_DELETE, json);
			int statusCode = serverResponse.getResponse().getStatusLine()
					.getStatusCode();
			response.setStatusCode(statusCode);
			if (HttpStatus.SC_OK == statusCode) {
				JSONObject jsonResponse = serverResponse.getJson();
				if (jsonResponse != null) {
					response.parseErrorResponse(jsonResponse);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 设置好友备注
	 */
	public ApiResponse setFriendRemark(long friend, String remark) {
		ApiResponse response = new ApiResponse();
		JSONObject json = new JSONObject();
		try {
			// The friend's id goes under "uid" for this endpoint.
			json.put("uid", friend);
			json.put("remark", remark);
			com.nd.android.net.http.ApiResponse serverResponse = httpClient
					.postJson(AppConfig.FRIEND_REMARK, json);
			int statusCode = serverResponse.getResponse().getStatusLine()
					.getStatusCode();
			response.setStatusCode(statusCode);
			if (HttpStatus.SC_OK == statusCode) {
				JSONObject jsonResponse = serverResponse.getJson();
				if (jsonResponse != null) {
					response.parseErrorResponse(jsonResponse);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 添加微博评论
	 */
	public ApiResponse addBlogComment(long bid, String comment) {
		ApiResponse response = new ApiResponse();
		JSONObject json = new JSONObject();
		try {
			json.put("bid", bid);
			// Both values are sent as given; nothing here checks the comment text.
			json.put("comment", comment);

			com.nd.android.net.http.ApiResponse serverResponse = httpClient
					.postJson(AppConfig.BLOG_COMMENT_ADD, json);
			int statusCode = serverResponse.getResponse().getStatusLine()
					.getStatusCode();
			response.setStatusCode(statusCode);
			if (HttpStatus.SC_OK == statusCode) {
				JSONObject jsonResponse = serverResponse.getJson();
				if (jsonResponse != null) {
					response.parseErrorResponse(jsonResponse);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return response;
	}
}
