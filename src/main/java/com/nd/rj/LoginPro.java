/*
 * Wraps two remote login services and a local user table behind one process-wide singleton. Its
 * methods take a caller's UserInfo and StringBuilder, call uapCom or OapCom, parse the JSON reply,
 * copy the ids and tokens into the UserInfo and save it through OperUserInfo. They return 0 on
 * success, a server code, or a string resource id when parsing fails. The home* methods share the
 * session id kept in mSid, so a home login must run before the register, password-change and
 * binding calls that send it.
 */
package com.nd.rj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.u.helper.JSONObjecthelper;
import com.nd.android.u.uap.yqcz.R;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPro {
	/**
	 * Created lazily by getInstance; the Context given on the first call is the one kept for all
	 * later calls.
	 */
	private static LoginPro mLoginPro = null;

	private IDataBaseRef mDBHelper;
	private Context ctx = null;
	private static final String tag = "debug";

	/**
	 * The database is opened with the application context, but ctx keeps the caller's context and
	 * is the one passed to uapCom and OapCom.
	 */
	private LoginPro (Context context) {
		mDBHelper = CfgDBHelper.getInstance();
		mDBHelper.open(context.getApplicationContext(), null);
		ctx = context;
	}
	
	/**
	 * Only the first call builds the instance, so later context arguments are ignored.
	 */
	public static LoginPro getInstance(Context context) {
		if(mLoginPro == null) {
			mLoginPro = new LoginPro(context);
		}
		return mLoginPro;
	}
	//登陆
	public int userLoginByTicket(int login_type, final UserInfo user, ClientInfo clientInfo, StringBuilder errmsg) {
		// Stays -1 when login_type is neither 0 nor 1, e.g. login_type 2 returns -1 and leaves
		// errmsg untouched.
		int ireturn = -1;

		switch (login_type) {
		case 0:
			Log.d(tag, "userLoginByTicket:UAP");
			ireturn = loginUapByTicket(user, errmsg);
			break;
		case 1:
			Log.d(tag, "userLoginByTicket:OAP");
			// On this overload the OAP unit id and user id come from the UserInfo itself.
			ireturn = loginOapByTicket(user, user.getOapUnitId(), user.getOapUid(), clientInfo, errmsg);
			break;
		}
		return ireturn;
	}
	
	/**
	 * Same dispatch as the overload above, but the OAP unit and user ids are supplied by the
	 * caller and the UAP branch ignores them.
	 */
	public int userLoginByTicket(int login_type, final UserInfo user, int unitid, long uid, ClientInfo clientInfo, StringBuilder errmsg) {
		int ireturn = -1;

		switch (login_type) {
		case 0:
			Log.d(tag, "userLoginByTicket:UAP");
			ireturn = loginUapByTicket(user, errmsg);
			break;
		case 1:
			Log.d(tag, "userLoginByTicket:OAP");
			ireturn = loginOapByTicket(user, unitid, uid, clientInfo, errmsg);
			break;
		}
		return ireturn;
	}
	
	public int userLoginByTicket(int login_type, final UserInfo user, StringBuilder errmsg) {
		// Resolves to the four-argument form above with no ClientInfo, so the OAP ids are read
		// from the user.
		return userLoginByTicket(login_type, user, null, errmsg);
	}
	
	public int userLoginByTicket(int login_type, final UserInfo user, int unitid, long uid, StringBuilder errmsg) {
		return userLoginByTicket(login_type, user, unitid, uid, null, errmsg);
	}
	
	/**
	 * Type 0 runs the UAP cookie login and type 1 the OAP one; any other type returns -1 with
	 * receive unchanged.
	 */
	public int userLoginByCookie(int login_type, String cookie, final UserInfo user, ClientInfo clientInfo, StringBuilder receive) {
		int ireturn = -1;

		switch (login_type) {
		case 0:
			Log.d(tag, "userLoginByCookie:UAP");
			ireturn = loginUapByCookie(cookie, user, receive);
			break;
		case 1:
			Log.d(tag, "userLoginByCookie:OAP");
			ireturn = loginOapByCookie(cookie, user, clientInfo, receive);
			break;
		}
		return ireturn;
	}

	// 获取用户信息
	private String getUserNickName(long uid, String sid) {
		// Stays null when the service call returns non-zero or the reply lacks a nickname, and
		// callers then keep the nickname they already had.
		String nickname = null;

		int iret = -1;
		StringBuilder receive = new StringBuilder();
		iret = uapCom.getInstance(ctx).getUserInfo(uid, sid, receive);
		if (iret == 0) {
			try {
				JSONObject result = new JSONObject(receive.toString());
				nickname = result.getString("nickname");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return nickname;
	}

	// 注册后处理
	private int doAfterRegist(int login_type, final UserInfo user,
			StringBuilder errmsg) {
		int ireturn = -1;
		// For type 1 the account is saved by the OAP login it triggers; any other type saves the
		// user directly.
		user.setIsSaveAccount(true);
		if (login_type == 1) {
			// Cleared so the OAP login's own message replaces the raw registration reply that
			// regPhone put here.
			errmsg.delete(0, errmsg.length());
			ireturn = loginOapByTicket(user, user.getOapUnitId(),user.getOapUid(), null, errmsg);
		}
		else {
            ireturn = OperUserInfo.getInstance().SetUserInfo(user);

		}
		return ireturn;
	}

	// 发送验证码
	public int sendCode(String number, String num_type, StringBuilder errmsg) {
		int ireturn = -1;

		// Cleared first so errmsg holds only the reply from this call.
		errmsg.delete(0, errmsg.length());
		StringBuilder receive = new StringBuilder();
		ireturn = uapCom.getInstance(ctx).sendCode(number, num_type, receive);
		errmsg.append(receive);
		return ireturn;
	}

	// 手机注册
	public int regPhone(int login_type, final UserInfo user, String verifycode, StringBuilder errmsg) {
		int ireturn = -1;

		errmsg.delete(0, errmsg.length());
		StringBuilder receive = new StringBuilder();
		ireturn = uapCom.getInstance(ctx).regPhone(user.getUserName(), user.getUserPass(), user.getUserNickName(), verifycode, user.getBlowfish(), receive);
		// A result of 1 carries a nested JSON string under msg whose binderr text goes to errmsg,
		// and the case then continues down the success path.
		if (ireturn == 1){//phone binderror

			try {
				JSONObject err = new JSONObject(receive.toString());
				if (err != null) {
					JSONObject errmsgJson = new JSONObject(err.getString("msg"));
		            errmsg.append(errmsgJson.getString("binderr"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ireturn = R.string.nd_json_error;
			}
			ireturn = 0;
		}
		else if (ireturn == 204) {
			errmsg.append(ctx.getString(R.string.nd_code_wrong));
		}
		else {
			errmsg.append(receive);
		}

		// On success the reply's sid, uid and ticket must be on the user before doAfterRegist,
		// since both of its branches use them.
		if (ireturn == 0) {
			try {
				JSONObject result = new JSONObject(receive.toString());
				user.setSessionId(result.getString("sid"));
				user.setUapUid(result.getLong("uid"));
				user.setTicket(result.getString("ticket"));

				ireturn = doAfterRegist(login_type, user, errmsg);
				
			} catch (JSONException e) {
				e.printStackTrace();
				ireturn = R.string.nd_json_error;
			}
		}
		return ireturn;
	}

	@SuppressLint("NewApi")
	public ArrayList<UserInfo> getUserList() {
		ArrayList<UserInfo> users = new ArrayList<UserInfo>();

		// Newest login first; rows whose user name is empty are dropped from the list.
		Cursor cur = mDBHelper.querySql("select * from USERINFO order by LAST_LOGIN_DT desc");
		try {
			if (cur != null && cur.getCount() > 0) {

				while (cur.moveToNext()) {
					UserInfo user = new UserInfo();
					user.LoadFormCursor(cur);
					if(!user.getUserName().isEmpty())
					{
						users.add(user);
					}
				}
			}
		}
		finally {
			// Closed in finally so the cursor is released even if loading a row throws.
			CfgDBHelper.closeCursor(cur);
		}
		return users;
	}

	public UserInfo getLastUserInfo(){
		return OperUserInfo.getInstance().GetLastUserInfo();
	}
	
	public void updateLastUserInfo( long unitid, long oap_uid) {
		OperUserInfo.getInstance().UpdateLastUserInfo(unitid, oap_uid);
	}
	
	public void logOut(long uid, String sid) {
		uapCom.getInstance(ctx).logOut(uid, sid);
	}

	public void deleteUser(long uap_uid) {
		OperUserInfo.getInstance().DeleteUserInfo(uap_uid);
	}

	public int getWlSid(long uid, int siteid, String sid, StringBuilder wlsid, StringBuilder errmsg) {
		int ireturn = -1;
		
		// Both output builders are cleared, so on success wlsid holds only the new id and errmsg
		// is empty.
		errmsg.delete(0, errmsg.length());
		wlsid.delete(0, wlsid.length());
		StringBuilder receive = new StringBuilder();
		Log.d(tag, "uid=" + uid + ",siteid=" + siteid);
		ireturn = uapCom.getInstance(ctx).getWlSid(uid, siteid, sid, receive);
		if (ireturn == 0) {
			try {
				JSONObject result = new JSONObject(receive.toString());
				// The id is nested under charge.SessionId; a missing key lands in the catch and
				// returns the parse-error resource id with errmsg left empty.
				JSONObject charge = result.getJSONObject("charge");
				String id = charge.getString("SessionId");
				wlsid.append(id);
				
			} catch (JSONException e) {
				e.printStackTrace();
				Log.d(tag, receive.toString());
				ireturn = R.string.nd_json_error;
			}
		}
		else {
			// On a service failure the raw reply is handed back as the message and wlsid stays
			// empty.
			errmsg.append(receive);
		}
		return ireturn;
	}

	public int setUserInfo(UserInfo user) {
		return OperUserInfo.getInstance().SetUserInfo(user);
	}
	
	public UserInfo getUserByUserName(String user_name) {
		return OperUserInfo.getInstance().GetUserByUserName(user_name);
	}

	public int deleteAllUsers() {
		return OperUserInfo.getInstance().deleteAllUsers();
	}

	public int clearPassWord(long uap_uid) {
		return OperUserInfo.getInstance().clearUserPassWord(uap_uid);
	}
	
	/**
	 * Uses the Context parameter, not the stored one.
	 */
	public void setOapUrl(Context ctx, String url)
	{
		OapCom.getInstance(ctx).setOapUrl(url);
	}

	/**
	 * Returns 0 when the call fails, the reply is empty or it cannot be parsed, so 0 means no
	 * valid session.
	 */
	public long checkSessionId(Context ctx, String sid) {
		long uid = 0;

		StringBuilder receive = new StringBuilder();
		int ireturn = uapCom.getInstance(ctx).checkSession(sid, receive);
		if(ireturn == 0 && receive.length() > 0) {
			
			try {
				JSONObject jb = new JSONObject(receive.toString());
				uid = jb.getLong("uid");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return uid;
	}

	public int setExtInfo(long uap_uid, String var_ext)
	{
		return OperUserInfo.getInstance().setExtInfo(uap_uid, var_ext);
	}

	private int loginUapByCookie(String com_sid, final UserInfo user, StringBuilder receive) {
		int ireturn = -1;
		
		receive.delete(0, receive.length());
		// A fresh random value per cookie login; it is saved on the user only after the reply
		// parses.
		String blowfish = UUID.randomUUID().toString();
		
		ireturn = uapCom.getInstance(ctx).getTicketByCookie(com_sid, blowfish, user, receive);
		
		if(ireturn == 0 && receive.length() > 0) {
			
			try {
				JSONObject resultJb = new JSONObject(receive.toString());
				long uid = resultJb.getLong("uid");
				String sid = resultJb.getString("sid");
				String ticket = resultJb.getString("ticket");

				// uid and sid are set before the nickname lookup below, which sends them.
				user.setUapUid(uid);
				user.setSessionId(sid);
				user.setBlowfish(blowfish);
				user.setTicket(ticket);

				// 获取姓名
				String nickName = getUserNickName(user.getUapUid(), user.getSessionId());
				if (!TextUtils.isEmpty(nickName))
					user.setUserNickName(nickName);

				ireturn = OperUserInfo.getInstance().SetUserInfo(user);

			} catch (JSONException e) {
				ireturn = R.string.nd_json_error;
				e.printStackTrace();
			}
		}
		
		return ireturn;
	}
	
	private int loginUapByTicket(final UserInfo user, StringBuilder receive) {
		int ireturn = -1;
		receive.delete(0, receive.length());

		String ticket = user.getTicket();
		String blowfish = user.getBlowfish();

		// Both tokens are needed, so a user without them fails here with nd_login_ticket_403 and
		// no network call.
		if (TextUtils.isEmpty(blowfish) || TextUtils.isEmpty(ticket)) {
			return R.string.nd_login_ticket_403;
		}
		
		ireturn = uapCom.getInstance(ctx).userLoginTicket(ticket, blowfish, receive);
		if (ireturn == 0 && receive.length() > 0) {
			try {
				JSONObject result = new JSONObject(receive.toString());
				long uid = result.getLong("uid");
				String sid = result.getString("sid");

				// Only uid and sid change; the existing ticket and blowfish are kept and saved
				// again.
				user.setUapUid(uid);
				user.setSessionId(sid);

				ireturn = OperUserInfo.getInstance().SetUserInfo(user);
				Log.d(tag, "userLoginTicket:uid=" + uid);
				
			} catch (JSONException e) {
				ireturn = R.string.nd_json_error;
				e.printStackTrace();
			}
		}
		
		return ireturn;
	}
	
	private int loginOapByTicket(final UserInfo user, int unitId, long uid, ClientInfo clientInfo, StringBuilder receive) {
		int ireturn = -1;

		receive.delete(0, receive.length());

		String ticket = user.getTicket();
		String blowfish = user.getBlowfish();
		
		if (user == null || TextUtils.isEmpty(blowfish) || TextUtils.isEmpty(ticket)) {
			return R.string.nd_uap_login_error;
		}
		else {
			ireturn = OapCom.getInstance(ctx).userLoginTicket(ticket, blowfish, unitId, uid, clientInfo, receive);
			if (ireturn == 0) {
				try {
					JSONObject result = new JSONObject(receive.toString());

					// The reply uses uap_sid and uap_uid for the UAP identity and uid and unitid
					// for the OAP one.
					user.setSessionId(result.getString("uap_sid"));
					user.setUapUid(result.getLong("uap_uid"));
					user.setOapUid(result.getLong("uid"));
					user.setOapUnitId(result.getInt("unitid"));

					ireturn = OperUserInfo.getInstance().SetUserInfo(user);
				} catch (JSONException e) {
					e.printStackTrace();
					ireturn = R.string.nd_json_error;
				}

			}
		}
		return ireturn;
	}
	
	private int loginOapByCookie(String com_sid, final UserInfo user, ClientInfo clientInfo, StringBuilder receive) {
		int ireturn = -1;

		// A new random value is sent with the cookie and stored with the returned ticket, so later
		// ticket logins send the pair together.
		String blowfish = UUID.randomUUID().toString();
		
		ireturn = OapCom.getInstance(ctx).userLoginCookie(com_sid, blowfish, user.getOapUnitId(), user.getOapUid(), clientInfo, receive);
	
		if (ireturn == 0) {
			try {
				JSONObject result = new JSONObject(receive.toString());

				user.setSessionId(result.getString("uap_sid"));
				user.setUapUid(result.getLong("uap_uid"));
				user.setOapUid(result.getLong("uid"));
				user.setOapUnitId(result.getInt("unitid"));
				// optInt yields 0 when isphone is absent, while the other fields are required and
				// throw into the catch.
				user.setIs_phone(result.optInt("isphone"));
				
				// 获取姓名
				String nickName = getUserNickName(user.getUapUid(), user.getSessionId());
				if (!TextUtils.isEmpty(nickName))
					user.setUserNickName(nickName);

				user.setTicket(result.getString("ticket"));
				user.setBlowfish(blowfish);
				// Checked with has so a missing flag leaves the user's current value unchanged.
				if(result.has("isorgadmin"))
				{
					user.setIsOrgAdmin(result.getInt("isorgadmin"));
				}
				ireturn = OperUserInfo.getInstance().SetUserInfo(user);
			} catch (JSONException e) {
				e.printStackTrace();
				ireturn = R.string.nd_json_error;
			}

		}
		else {
			Log.d(tag, receive.toString());
		}
		return ireturn;
	}

	/**
	 * Maps a server error code to a localized message: 0 gives null, the eight listed codes each
	 * give their own string, and any other code, e.g. 500, gives nd_login_process_error.
	 */
	private String errorcodeToMsg(int errorcode)
	{
		Resources re = ctx.getResources();
		String res = null;
		
		switch (errorcode) {
		
		case 0:
			break;
		case 10101:
			res = re.getString(R.string.login_99_10101);
			break;
		case 10102:
			res = re.getString(R.string.login_99_10102);
			break;
		case 10103:
			res = re.getString(R.string.login_99_10103);
			break;
		case 10104:
			res = re.getString(R.string.login_99_10104);
			break;
		case 10105:
			res = re.getString(R.string.login_99_10105);
			break;
		case 10106:
			res = re.getString(R.string.login_99_10106);
			break;
		case 10107:
			res = re.getString(R.string.login_99_10107);
			break;
		case 10108:
			res = re.getString(R.string.login_99_10108);
			break;
		default:
			res = re.getString(R.string.nd_login_process_error);
			break;
			
		}
		
		return res;
	}

	/**
	 * With forceNew, a new anonymous account is always requested. Otherwise the most recently
	 * logged-in stored user is reused, and an anonymous account is requested only when the table
	 * is empty. A ticket login follows in every case. Its result is what gets returned, and it
	 * clears any message the apply step left in receive.
	 */
	public int anonymouseLogin(boolean forceNew, final UserInfo user, StringBuilder receive) {
		int ireturn = -1;

		// Queried before the branch, so the cursor is opened even when forceNew skips it; it is
		// closed in finally before the network login.
		Cursor cur = mDBHelper.querySql("select * from USERINFO order by LAST_LOGIN_DT desc");

		try {

			if (forceNew) {
				applyAnonymouse(user, receive);
			} else  {
				if (cur != null && cur.getCount() > 0) {
					// With the newest-first order, the first row is the most recently logged-in
					// user.
					cur.moveToFirst();
					user.LoadFormCursor(cur);
				}
				else {
					applyAnonymouse(user, receive);
				}
			}
		}
		finally {
			CfgDBHelper.closeCursor(cur);
		}

		ireturn = homeLoginByTicket(user, receive);
		
		return ireturn;
	}
	/**
	 * Session id from the last successful home login; homeUserRegister, homeUserChangePassword and
	 * homeUserBinding send it, so they rely on one of the home logins having run first.
	 */
	private String mSid;
	public int homeLoginByTicket(final UserInfo user,StringBuilder receive) {
		int ireturn = -1;
		receive.delete(0, receive.length());

		String ticket = user.getTicket();
		
		// Only the ticket is required; blowfish and session id are sent as the user holds them.
		if (user == null || TextUtils.isEmpty(ticket)) {
			return R.string.nd_uap_login_error;
		}
		else {
			ireturn = uapCom.getInstance(ctx).homeAnonymousLogin(user.getBlowfish(), receive,2,ticket,user.getSessionId());
			if (ireturn == 0) {
				try {
					JSONObject result = new JSONObject(receive.toString());
					// After a transport success the result becomes the body's errorcode, which
					// optInt reads as 0 when absent, and receive is replaced by its message.
					ireturn = result.optInt("errorcode");
					String msg = errorcodeToMsg(ireturn);
					receive.delete(0, receive.length());
					receive.append(msg);
					JSONObject data = result.optJSONObject("data");
					// When data is present the returned value is SetUserInfo's result, not the
					// errorcode, and the new sid also updates mSid.
					if (data != null) {
						user.setUserNickName(data.optString("regname"));
						user.setSessionId(data.optString("sid"));
						mSid = data.optString("sid");
						user.setUapUid(JSONObjecthelper.getLong(data,"uid"));
						user.setTicket(data.optString("ticket"));
						
						ireturn = OperUserInfo.getInstance().SetUserInfo(user);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ireturn = R.string.nd_json_error;
				}
			}
		}
		return ireturn;
	}
	
	public int  homeLoginByAccount( final UserInfo user,StringBuilder receive)
	{
		int ireturn = -1;
		receive.delete(0, receive.length());

		// No ticket check here: the account login sends name and password with whatever ticket and
		// session id the user has.
		String ticket = user.getTicket();
		
		if (user == null) {
			return R.string.nd_uap_login_error;
		}
		else {			
			ireturn = uapCom.getInstance(ctx).homeLogin(user.getUserName(),user.getUserPass(), user.getBlowfish(), receive,1,ticket,user.getSessionId());
			
			if (ireturn == 0) {
				try {
					JSONObject result = new JSONObject(receive.toString());
					// Same handling as homeLoginByTicket: errorcode becomes the result, receive
					// its message, and data, when present, updates the user, mSid and the table.
					ireturn = result.optInt("errorcode");
					String msg = errorcodeToMsg(ireturn);
					receive.delete(0, receive.length());
					receive.append(msg);

					JSONObject data = result.optJSONObject("data");
					if (data != null) {
						user.setUserNickName(data.optString("regname"));
						user.setSessionId(data.optString("sid"));
						mSid = data.optString("sid");
						user.setUapUid(JSONObjecthelper.getLong(data,"uid"));
						user.setTicket(data.optString("ticket"));
						
						ireturn = OperUserInfo.getInstance().SetUserInfo(user);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ireturn = R.string.nd_json_error;
				}
			}
		}
		return ireturn;
	}
	
	private int applyAnonymouse(UserInfo anonymouse, StringBuilder errmsg) {
		int ireturn = -1;
		StringBuilder receive = new StringBuilder();

		anonymouse.getBlowfish();
		// The new random value is set on the user before the call, so the ticket login that
		// anonymouseLogin runs next sends the same value.
		String imei = UUID.randomUUID().toString();
		anonymouse.setBlowfish(imei); 

		errmsg.delete(0, errmsg.length());
		ireturn = uapCom.getInstance(ctx).homeAnonymousLogin(imei, receive,4,anonymouse.getTicket(),anonymouse.getSessionId());
		if (ireturn == 0) {
			try {
				JSONObject result = new JSONObject(receive.toString());
				// A transport success still returns the body's errorcode unless data is present,
				// in which case the save result is returned.
				ireturn = result.optInt("errorcode");
				String msg = errorcodeToMsg(ireturn);
				errmsg.append(msg);
				JSONObject data = result.optJSONObject("data");
				if (data != null) {
					anonymouse.setSessionId(data.optString("sid"));
					anonymouse.setUapUid(JSONObjecthelper.getLong(data, "uid"));
					anonymouse.setTicket(data.optString("ticket"));
					// -1 marks the saved row as an anonymous account; homeUserRegister later sets
					// it to 0.
					anonymouse.setIsRegist(-1);
					ireturn = doAfterApply(anonymouse);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ireturn = R.string.nd_json_error;
			}
		}
		else {
			// On transport failure the raw reply becomes the message; anonymouseLogin ignores this
			// method's result and relies on the ticket login that follows.
			errmsg.append(receive);
		}

		return ireturn;
	}
	
	private int doAfterApply(UserInfo anonymouse) {
		int ireturn = -1;

        ireturn = OperUserInfo.getInstance().SetUserInfo(anonymouse);

		return ireturn;
	}

	public int homeUserRegister(StringBuilder errmsg,final UserInfo user) {
		int ireturn = -1;
		StringBuilder receive = new StringBuilder();
		String imei = user.getBlowfish();
		// Sends the user's blowfish and the shared mSid, so a home login must have set mSid
		// beforehand; errmsg is appended to, not cleared.
		ireturn = uapCom.getInstance(ctx).homeUserRegister(user.getUserName(), user.getUserPass(), imei,mSid,receive);
		
		if (ireturn == 0) {
			try {
				JSONObject result = new JSONObject(receive.toString());
				ireturn = result.optInt("errorcode");
				JSONObject data = result.optJSONObject("data");
				if (data != null) {
					// getString makes sid and ticket required; a missing one sends control to the
					// catch, which returns the parse-error id.
					user.setSessionId(data.getString("sid"));
					user.setUapUid(JSONObjecthelper.getLong(data, "uid"));
					user.setTicket(data.getString("ticket"));
					user.setIsRegist(0);	
				}
				String msg = result.optString("msg");
				errmsg.append(msg);
				if (data != null) {
					ireturn = OperUserInfo.getInstance().SetUserInfo(user);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ireturn = R.string.nd_json_error;
                errmsg.append("注册失败!");	
			}
			// Runs after any transport success, even after a parse error, so the user and mSid are
			// refreshed; its result is not returned and it overwrites receive.
			homeLoginByTicket(user,receive);

		}
		return ireturn;
	}
	
	public int homeUserChangePassword(String oldpassword ,String newpassword,StringBuilder errmsg)
	{
		int ireturn = -1;
		StringBuilder receive = new StringBuilder();
		// Changes the password of the session held in mSid; nothing is stored locally and the
		// returned value is the body's errorcode.
		ireturn = uapCom.getInstance(ctx).homeUserChangePassword(oldpassword,newpassword, mSid, receive);
		if (ireturn == 0) {
			try {
				JSONObject result = new JSONObject(receive.toString());
				ireturn = result.optInt("errorcode");
				String msg = result.optString("msg");
				errmsg.append(msg);
			} catch (JSONException e) {
				e.printStackTrace();
				ireturn = R.string.nd_json_error;
				errmsg.append("密码修改失败");
			}
		}
		return ireturn;
	}
	
	public int homeUserBinding(final UserInfo user,StringBuilder errmsg)
	{
		int ireturn = -1;
		StringBuilder receive = new StringBuilder();
		ireturn = uapCom.getInstance(ctx).homeUserBinding(user.getUserName(), user.getUserPass(),mSid, receive);
		if (ireturn == 0) {
			try {
				JSONObject result = new JSONObject(receive.toString());
				ireturn = result.optInt("errorcode");

				String msg = result.optString("msg");
				errmsg.append(msg);
				// Only a successful binding triggers a ticket login, which refreshes the user's
				// session and mSid from the stored ticket.
				if(ireturn == 0){			
					homeLoginByTicket(user,receive);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ireturn = R.string.nd_json_error;
			}
		}
		return ireturn;
	}
	
	public int homeLoginBy3rd(final UserInfo user, StringBuilder receive) {
		int ireturn = -1;
		receive.delete(0, receive.length());

		if (user == null) {
			return R.string.nd_uap_login_error;
		}
		else {			
			// Sends the user's extension value, mixed MD5 password, nickname and blowfish instead
			// of a name and password.
			ireturn = uapCom.getInstance(ctx).home3rdLogin(user.getmVar_ext(), user.getUserPassMixedMd5(),user.getUserNickName(), user.getBlowfish(), receive);
			
			if (ireturn == 0) {
				try {
					JSONObject result = new JSONObject(receive.toString());
					ireturn = result.optInt("errorcode");
					String msg = errorcodeToMsg(ireturn);
					receive.delete(0, receive.length());
					receive.append(msg);

					JSONObject data = result.optJSONObject("data");
					if (data != null) {
						user.setSessionId(data.optString("sid"));
						mSid = data.optString("sid");
						user.setUapUid(data.optLong("uid"));
						// Nickname and mixed MD5 password are blanked before saving, so the stored
						// row keeps neither.
						user.setUserNickName("");
						user.setUserPassMixedMd5("");
						user.setTicket(data.optString("ticket"));
						
						ireturn = OperUserInfo.getInstance().SetUserInfo(user);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ireturn = R.string.nd_json_error;
				}
			}
		}
		return ireturn;
	}
	
	/**
	 * Same flow as the overload above, but the caller's uid is passed to the service call as well.
	 */
	public int homeLoginBy3rd(final UserInfo user, StringBuilder receive, long uid) {
		int ireturn = -1;
		receive.delete(0, receive.length());

		if (user == null) {
			return R.string.nd_uap_login_error;
		}
		else {			
			ireturn = uapCom.getInstance(ctx).home3rdLogin(user.getmVar_ext(), user.getUserPassMixedMd5(),user.getUserNickName(), user.getBlowfish(), receive, uid);
			
			if (ireturn == 0) {
				try {
					JSONObject result = new JSONObject(receive.toString());
					ireturn = result.optInt("errorcode");
					String msg = errorcodeToMsg(ireturn);
					receive.delete(0, receive.length());
					receive.append(msg);

					JSONObject data = result.optJSONObject("data");
					if (data != null) {
						user.setSessionId(data.optString("sid"));
						mSid = data.optString("sid");
						// optLong gives 0 when uid is missing, so the saved user then has uid 0
						// instead of failing.
						user.setUapUid(data.optLong("uid"));
						user.setUserNickName("");
						user.setUserPassMixedMd5("");
						user.setTicket(data.optString("ticket"));
						
						ireturn = OperUserInfo.getInstance().SetUserInfo(user);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ireturn = R.string.nd_json_error;
				}
			}
		}
		return ireturn;
	}
}
