/*
 * Wraps the UserBaseCom network calls that fetch, search and change users and friend links, and
 * turns their JSON replies into User objects. The list and search methods read a "data" array and
 * build one User per object entry. They pass HTTP and JSON errors on to the caller. The
 * single-user profile and friend methods instead print HTTP errors and return null. getUserList
 * has a side effect: if no current user is set yet, it can set one in GlobalVariable and save it
 * through the DAO.
 */
package com.nd.android.u.uap.com;

import com.nd.android.u.helper.JSONObjecthelper;
import com.nd.android.u.http.HttpAuthException;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.http.HttpServerException;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCom {
	private static final String TAG = "UserCom";

	public ArrayList<User> getUserList(
			String uid,
			String[] uids, String[] fields, int pageIndex, String icon)
			throws HttpException, JSONException {
		JSONObject json = UserBaseCom.getFriendsByUids(uid, uids, fields,
				pageIndex, icon);
		// Stays null when the reply or its "data" array is missing, so callers must tell "no
		// reply" (null) apart from "no users" (empty list).
		ArrayList<User> userList = null;
		if (json != null) {
			JSONArray jsonarray = JSONObjecthelper.getJSONArray(json, "data");
			if (jsonarray != null) {
				userList = new ArrayList<User>();
				JSONObject jsontemp = null;
				for (int i = 0; i < jsonarray.length(); i++) {
					jsontemp = jsonarray.getJSONObject(i);
					if (jsontemp != null) {
						User user = new User(jsontemp);
						userList.add(user);
						// Only the first fetch after the current user is cleared does this. The
						// entry whose uid equals the configured UAP uid becomes the global current
						// user, and that user is then written to the user-info table.
						if (GlobalVariable.getInstance().getCurrentUser() == null) {
							if (user.getUid() == GlobalVariable.getInstance()
									.getSysconfiguration().getUapUid()) {
								GlobalVariable.getInstance().setCurrentUser(
										user);
								DaoFactory.getInstance().getUserInfoDAO()
										.updateUserInfo(
												GlobalVariable.getInstance()
														.getCurrentUser());
							}
						}
					}
				}
			}
		}
		return userList;
	}

	/* 佳居版 */
	public User getUserInfo(long uid) {
		// Set only after the network call returns, so any HTTP failure leaves this null and the
		// method returns null.
		User user = null;
		try {
			JSONObject json = UserBaseCom.Jiaju_getBaseUser(uid);
			if (json != null) {
				try {
					JSONObject data = json.optJSONObject("data");
					user = new User();
					// If parsing throws here, the User is already created and has no uid set, and
					// that partly filled object is returned.
					user.jiaju_User(data);
					// The uid comes from the argument, not the reply, so the returned User always
					// carries the uid that was asked for.
					user.setUid(uid);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return user;

		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return user;

	}

	/** 删除好友关系 */
	public User DelFriend(long fid) throws HttpException, JSONException {
		JSONObject json;
		User user = null;
		try {
			if ((json = UserBaseCom.Jiaju_DelFriendUser(fid)) != null) {
				// Created before parsing, so a JSONException in Busi_User still returns a User
				// object, possibly only partly filled.
				user = new User();
				try {
					user.Busi_User(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return user;

		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return user;

	}

	/** 修改好友关系 */
	public User ModiFriend(long fid, String m_name) throws HttpException,
			JSONException {

		User user = null;
		try {
			// The remark call returns no reply to parse, so a renamed friend gives an empty User.
			if (UserBaseCom.Jiaju_modimemo(fid, m_name)) {
				user = new User();
			}
			return user;
		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return user;
	}

	/** 添加好友 */
	public User addbackFriend(long fid) throws HttpException, JSONException {

		JSONObject json;
		User user = null;
		try {
			// Same pattern as DelFriend: null on HTTP failure or an empty reply, otherwise a User
			// parsed from the raw reply object.
			if ((json = UserBaseCom.Jiaju_addbackFriend(fid)) != null) {
				user = new User();
				try {
					user.Busi_User(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return user;
		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return user;

	}

	public boolean updateUser(long uid, JSONObject jsData)
			throws HttpException {
		// Plain delegation with no parsing; the boolean and any HttpException come straight from
		// UserBaseCom.
		return UserBaseCom.updateUser(uid, jsData);
	}

	public boolean updateUserNickName(long uid, String nickname)
			throws HttpException, JSONException {
		return UserBaseCom.updateUserNickName(uid, nickname);
	}

	public boolean jia_updateUserNickName(String nickname)
			throws HttpException, JSONException {
		return UserBaseCom.Jiaju_modinikename(nickname);
	}

	public List<User> searchUser(String nick_name, String ename, String tel)
			throws JSONException, HttpException {
		// Unlike getUserList, the search call already returns the array, so no "data" lookup is
		// needed here.
		JSONArray jsonarray = UserBaseCom.baseSearch(nick_name, ename, tel);
		List<User> list = null;
		if (jsonarray != null) {
			list = new ArrayList<User>();
			JSONObject jsontemp = null;
			for (int i = 0; i < jsonarray.length(); i++) {
				jsontemp = jsonarray.getJSONObject(i);
				if (jsontemp != null) {
					User user = new User(jsontemp);
					list.add(user);
				}
			}
		}
		return list;

	}

	/*
	 * --fun int fuzzyBaseSearch(...) --parm userName - 用户姓名 --parm sex - 性别
	 * --parm minAge - 最小年龄范围 --parm maxAge - 最大年龄范围
	 * --parm area - 地区 --parm npageno - 页号 --parm n - 获取条数 --parm isShowImage - 是否显示头像
	 * true or false --parm imageSize - 头像大小 --parm userlist- 网络返回的用户信息列表 --ret 返回总数
	 */
	public int fuzzyBaseSearch(String userName, int sex, int minAge,
			int maxAge, String area, int npageno, int n, boolean isShowImage,
			String imageSize, List<User> userlist) throws HttpAuthException,
			HttpServerException, HttpException, JSONException {
		JSONObject json = null;
		int result = 0;
		json = UserBaseCom.fuzzyBaseSearch(userName, sex, minAge, maxAge, area,
				npageno, n, isShowImage, imageSize);
		// The caller's list is emptied before the reply is checked. A null reply therefore leaves
		// it empty and returns 0.
		userlist.clear();
		if (json != null) {
			// The server's "total" count is returned on its own and can be larger than the number
			// of entries added for this page.
			result = JSONObjecthelper.getInt(json, "total");
			JSONArray jsonarray = JSONObjecthelper.getJSONArray(json, "data");
			if (jsonarray != null) {
				JSONObject jsontemp = null;
				for (int i = 0; i < jsonarray.length(); i++) {
					jsontemp = jsonarray.getJSONObject(i);
					if (jsontemp != null) {
						User user = new User(jsontemp);
						userlist.add(user);
					}
				}
			}
		}
		return result;
	}

	/**
	 * 功能 ： 获取对象 参数： uid
	 */
	public User homeGetUserInfo(long uid) {
		User user = null;
		try {
			JSONObject json = UserBaseCom.homeGetBaseUser(uid);
			if (json != null) {
				// optJSONObject gives null for a missing or non-object "data". The User
				// constructor may then throw, and the catch below turns that into a User that
				// stays null.
				JSONObject data = json.optJSONObject("data");
				try {
					user = new User(data);
					user.setUid(uid);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			return user;

		} catch (HttpAuthException e) {
			e.printStackTrace();
		} catch (HttpServerException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return user;

	}

	/*
	 * 功能: 根据用户ID获取头像的URl 参数: uid:用户ID，多个ID以","间隔。 sizes:分别获取Id的大小。 返回:头像url正常返回。
	 */
	public User getAvatar(String uid, String sizes) {
		JSONObject json = UserBaseCom.getUserAvatar(uid, sizes);
		if (json != null) {
			// optInt defaults to 0, so a reply without "errorcode" counts as success.
			int errcode = json.optInt("errorcode");
			if (errcode == 0) {
				User user = null;
				JSONObject data = json.optJSONObject("data");
				// A User is returned even when "data" is absent. In that case it keeps its default
				// avatar and uid.
				user = new User();
				if (data != null) {
					user.setAvatar(data.optString("url"));
					user.setUid(data.optLong("uid"));
				}
				return user;
			}
		}
		return null;
	}

	public List<User> getAvatarList(List<String> uids, String sizes) {
		// Joins the ids into one comma-separated string, for example ["12","34"] gives "12,34,"
		// and then "12,34".
		StringBuilder contents = new StringBuilder();
		/* 遍历所有uid */
		for (int i = 0; i < uids.size(); i++) {
			contents.append(uids.get(i));
			contents.append(",");
		}
		/* 去掉最后的逗号 */
		contents.deleteCharAt(contents.length() - 1);
		JSONObject json = UserBaseCom
				.getUserAvatar(contents.toString(), sizes);
		if (json != null) {
			int errcode = json.optInt("errorcode");
			if (errcode == 0) {
				List<User> userList = new ArrayList<User>();
				JSONArray data = json.optJSONArray("data");
				if (data != null) {
					for (int i = 0; i < data.length(); i++) {
						JSONObject temp = data.optJSONObject(i);
						// Added even when the entry is not an object, so the list's positions
						// match the reply array one to one.
						User userTemp = new User();
						if (temp != null) {
							userTemp.setAvatar(temp.optString("url"));
							userTemp.setUid(temp.optLong("uid"));
						}
						userList.add(userTemp);
					}
					// A missing "data" array falls through to return null rather than an empty
					// list.
					return userList;
				}
			}
		}
		return null;
	}

	public boolean update_UserInfo(long Uid, String name, String Address_ID,
			String province_ID, String city_ID, String phone, String tel)
			throws HttpAuthException, HttpServerException, HttpException {
		// Passes all address and contact fields through unchanged. Any HTTP exceptions reach the
		// caller.
		return UserBaseCom.update_UserInfo(Uid, name, Address_ID, province_ID,
				city_ID, phone, tel);
	}

	public User getUserImage(String uid, String size) {
		/* 用户信息 */
		JSONObject contents = new JSONObject();
		try {
			contents.put("uid", uid);
			if (size != null && !("".equals(size))) {
				contents.put("size", size);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return null;

	}

}
