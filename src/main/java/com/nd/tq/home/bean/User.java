/*
 * Holds one user's account, login and profile data and fills it from several sources. Server JSON
 * is read by the JSONObject constructor, jiaju_User, toFriend, Busi_User and the private
 * analyzeFrom readers, and a stored account row is read by LoadFormCursor. The constructor copies
 * a key only when it is present and non-null. The optString/optLong/optInt readers instead
 * overwrite fields with "" or 0 when keys are absent. Identity for equals and hashCode is the pair
 * uid and fid. getJson writes a subset of the fields back out as strings, and getComment and
 * getDisplayName each pick a name to show through their own chain of fallbacks.
 */
package com.nd.tq.home.bean;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.android.chat.ui.widge.SlideView;
import com.nd.android.u.json.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements Serializable{
	private static final long serialVersionUID = 1L;
	public SlideView slideView;
	private final String TAG = "User";
	//--------------------------------标识变量
	public final static int BLACKTYPE = 3;//黑名单类型					
	public final static int FRIENDTYPE = 2;//好友类型
	public final static int STRANGERTYPE = 1;//陌生人类型
	public final static int RECENTCONTACTTYPE = 4;//最近联系人类型
	/**
	 * FRIEND, VERIFICATE and REJECT reuse values that the type constants above also use (for
	 * example VERIFICATE and STRANGERTYPE are both 1), so the two groups cannot be told apart if
	 * stored in the same int.
	 */
	public final static int FRIEND = 0;
	public final static int VERIFICATE = 1;
	public final static int REJECT = 2;
	public final static int MYSELF = 5;
	
	/**
	 * Starts at 1 unless setRole changes it; no parser in this class assigns it.
	 */
	private int role = 1;//角色id
	//-----------------------------------用户信息
	private String appid;
	private long uid;
	private long oapUid;
	/**
	 * Second half of the identity key: equals and hashCode combine it with uid, so two objects
	 * with the same uid but different fid are different users.
	 */
	private long fid;
	private String username;
	private String password;
	private String rsaPassword;
	private String md5Password;
	private String mixedMd5;
	private String ticket;
	private String blowfish;
	private String sid;
	private String nickname;
	private String initial;//昵称首字母
	private int friend;
	private int work;//工作
	private String jop;
	
	private String job;//行业  职务
	//-----------------------------------用户设置信息
	private String issearch;//是否被搜索到
	private int is_friend;
	private String openSite;//来自那个第三方网站授权
	private String openUid;//授权网站上的用户Uid
	
	//--------------登陆相关
	protected String comment;
	private String imSid;
	private String imid;
	private boolean saveAccount;//是否保存帐户
	private boolean autoLogin;//是否自动登陆
	private String lastLoginDate;//上次登陆时间
	private int oapUnitId;
	private String varExt;
	private int isPhone = 0;
	//---------------------
	private String email;
	private String address;
	private String homepage;
	private String sex;
	private String province;
	private String country;
	
	
	//-----------------------------------
	private String realname;
	private String	mobile;
	private String	telephone;
	private String	qq;
	private String	msn;
	private String	sign;
	private String	birthyear;
	private String	birthmonth;
	private String	birthday;
	private String	blood;
	private String	marry;
	private String	astro;
	private String	zodiac;
	private String	avatar;
	private String	checkcode;	
	private String	school;
	private String	education;
	private String	birthcountry;
	private String	birthprovince;
	private String	birthcity;
	private String	residecountry;
	private String	resideprovince;
	private String	residecity;
	private String	extendid;
	private String 	NDUserCenterLogin;
	private String  emailcheck;
	private String 	statusDescription;
	private  int  type ;
	private String age;
	private String idcard;
	private String vip;//会员级别
	
	private String remark;
	
	//-----------------------------------通讯录扩展
	protected int isadmin;
	protected long friend_updatetime = 0;
	protected int isgetall;
	protected String addresslist;
	private boolean isReg;
	/**
	 * Only the credential strings, sid and nickname start as "", and saveAccount starts true.
	 * Every other String field stays null until a setter or parser fills it.
	 */
	public User() {
		username = "";
		password = "";
		rsaPassword = "";
		md5Password = "";
		mixedMd5 = "";
		ticket = "";
		blowfish = "";
		sid = "";
		nickname = "";
		saveAccount = true;
	}
	
	/**
	 * Each key is copied only when isNull is false, that is, when it is present and not JSON null.
	 * Absent keys leave fields at their Java defaults (null or 0). Unlike the no-arg constructor,
	 * username or password can therefore remain null.
	 */
	public User(JSONObject jo) throws JSONException {
		if(!jo.isNull("uid")){
			uid = JsonUtils.getLong(jo, "uid");
		}
		if(!jo.isNull("sid")){
			sid = JsonUtils.getString(jo, "sid");
		}
		if(!jo.isNull("homepage")){
			homepage = JsonUtils.getString(jo, "homepage");
		}
		if(!jo.isNull("nickname")){
			nickname = JsonUtils.getString(jo, "nickname");
		}
		if(!jo.isNull("username")){
			username = JsonUtils.getString(jo, "username");
		}
		// These two use has() instead of isNull, so a key that is present with a JSON null value
		// is still read here. Also, "area" is stored in province, not in a field of the same name.
		if (jo.has("area")) {
			province = jo.getString("area");
		}
		if (jo.has("address")) {
			address = jo.getString("address");
		}
		if(!jo.isNull("ticket")){
			ticket = JsonUtils.getString(jo, "ticket");
		}
		if(!jo.isNull("realname")){
			realname = JsonUtils.getString(jo, "realname");
		}
		if(!jo.isNull("appid")){
			appid = JsonUtils.getString(jo, "appid");
		}
		if(!jo.isNull("idcard")){
			idcard = JsonUtils.getString(jo, "idcard");
		}
		// In this constructor "phone2" fills mobile and "phone1" fills telephone.
		if(!jo.isNull("phone2")){
			mobile = JsonUtils.getString(jo, "phone2");
		}
		if(!jo.isNull("phone1")){
			telephone = JsonUtils.getString(jo, "phone1");
		}
		if(!jo.isNull("email")){
			email = JsonUtils.getString(jo, "email");
		}
		if(!jo.isNull("sex")){
			sex = toSex(JsonUtils.getString(jo, "sex"));
		}
		if(!jo.isNull("qq")){
			qq = JsonUtils.getString(jo, "qq");
		}
		if(!jo.isNull("msn")){
			msn = JsonUtils.getString(jo, "msn");
		}
		if(!jo.isNull("sign")){
			sign = JsonUtils.getString(jo, "sign");
		}
		if(!jo.isNull("birthyear")){
			birthyear = JsonUtils.getString(jo, "birthyear");
		}
		if(!jo.isNull("birthmonth")){
			birthmonth = JsonUtils.getString(jo, "birthmonth");
		}
		if(!jo.isNull("birthday")){
			birthday = JsonUtils.getString(jo, "birthday");
		}
		if(!jo.isNull("blood")){
			blood = JsonUtils.getString(jo, "blood");
		}
		if(!jo.isNull("marry")){
			marry = JsonUtils.getString(jo, "marry");
		}
		if(!jo.isNull("astro")){
			astro = JsonUtils.getString(jo, "astro");
		}
		if(!jo.isNull("zodiac")){
			zodiac = JsonUtils.getString(jo, "zodiac");
		}
		if(!jo.isNull("work")){
			work = JsonUtils.getInt(jo, "work");
		}
		if(!jo.isNull("avatar_url")){
			avatar = JsonUtils.getString(jo, "avatar_url");
		}
		if(!jo.isNull("checkcode")){
			checkcode = JsonUtils.getString(jo, "checkcode");
		}
	
		if(!jo.isNull("school")){
			school = JsonUtils.getString(jo, "school");
		}
		if(!jo.isNull("education")){
			education = JsonUtils.getString(jo, "education");
		}
		if(!jo.isNull("birthcountry")){
			birthcountry = JsonUtils.getString(jo, "birthcountry");
		}
		if(!jo.isNull("birthprovince")){
			birthprovince = JsonUtils.getString(jo, "birthprovince");
		}
		if(!jo.isNull("birthcity")){
			birthcity = JsonUtils.getString(jo, "birthcity");
		}
		if(!jo.isNull("residecountry")){
			residecountry = JsonUtils.getString(jo, "residecountry");
		}
		if(!jo.isNull("resideprovince")){
			resideprovince = JsonUtils.getString(jo, "resideprovince");
		}
		if(!jo.isNull("residecity")){
			residecity = JsonUtils.getString(jo, "residecity");
		}
	
		if(!jo.isNull("NDUserCenterLogin")){
			NDUserCenterLogin = JsonUtils.getString(jo, "NDUserCenterLogin");
		}
		if(!jo.isNull("statusDescription")){
			statusDescription = JsonUtils.getString(jo, "statusDescription");
		}
		// isReg becomes true only for the value 1, and the same int is also stored into isadmin
		// through setIsRegist. For example, is_reg 1 gives isReg true and isadmin 1, while is_reg
		// 2 gives isReg false and isadmin 2.
		if (!jo.isNull("is_reg")) {
			isReg = jo.optInt("is_reg")==1?true:false;
			setIsRegist(JsonUtils.getInt(jo, "is_reg"));
		}
		if (!jo.isNull("addresslist")) {
			addresslist = JsonUtils.getString(jo, "addresslist");
		}
	}
	
	/**
	 * The cursor must already sit on a row, since columns are read by name with no move call. The
	 * method returns false after filling the fields, so callers cannot use the result to detect
	 * success.
	 */
	public boolean LoadFormCursor(Cursor pCur) {
		uid= pCur.getLong(pCur.getColumnIndex("UAP_UID"));
		username = pCur.getString(pCur.getColumnIndex("USER_NAME"));
		nickname = pCur.getString(pCur.getColumnIndex("USER_NICK_NAME"));
		password = pCur.getString(pCur.getColumnIndex("USER_PASS"));
		md5Password = pCur.getString(pCur.getColumnIndex("USER_PASS_MD5"));
		mixedMd5 = pCur.getString(pCur.getColumnIndex("USER_PASS_MIXED_MD5"));
		blowfish = pCur.getString(pCur.getColumnIndex("BLOWFISH"));
		ticket = pCur.getString(pCur.getColumnIndex("TICKET"));
		// The stored flag text must equal "true" exactly; any other value, including null, gives
		// false.
		saveAccount = "true".equals(pCur.getString(pCur.getColumnIndex("ISSAVEACCOUNT")))?true:false;
		autoLogin = "true".equals(pCur.getString(pCur.getColumnIndex("ISAUTOLOGIN")))?true:false;
		lastLoginDate = pCur.getString(pCur.getColumnIndex("LAST_LOGIN_DT"));
		oapUnitId = pCur.getInt(pCur.getColumnIndex("OAP_UNIT_ID"));
		oapUid = pCur.getLong(pCur.getColumnIndex("OAP_UID"));
		varExt = pCur.getString(pCur.getColumnIndex("VAR_EXT"));
		isPhone = pCur.getInt(pCur.getColumnIndex("ISPHONE"));
		isadmin = pCur.getInt(pCur.getColumnIndex("ISADMIN"));
		
		return false;
	}
	
	/**
	 * optString and optLong return "" and 0 for missing keys, so each call overwrites sid, uid and
	 * ticket even when the response lacks them. The next two readers do the same with the same
	 * three keys.
	 */
	private void analyzeFromAnonymous(JSONObject jo) {
		sid = jo.optString("sid");
		uid = jo.optLong("uid");
		ticket = jo.optString("ticket");
	}
	
	private void analyzeFromThirdPlatform(JSONObject jo) {
		sid = jo.optString("sid");
		uid = jo.optLong("uid");
		ticket = jo.optString("ticket");
	}

	private void analyzeFromRegister(JSONObject jo) {
		sid = jo.optString("sid");
		uid = jo.optLong("uid");
		ticket = jo.optString("ticket");
	}

	/**
	 * Same as the readers above, but it also takes nickname from "regname"; the ticket-login
	 * reader below does the same.
	 */
	private void analyzeFromLoginByAccount(JSONObject jo) {
		nickname = jo.optString("regname");
		sid = jo.optString("sid");
		uid = jo.optLong("uid");
		ticket = jo.optString("ticket");
	}

	private void analyzeFromLoginByTicket(JSONObject jo) {
		nickname = jo.optString("regname");
		sid = jo.optString("sid");
		uid = jo.optLong("uid");
		ticket = jo.optString("ticket");
	}

	/**
	 * Every field here is set through opt calls, so any key missing from the response becomes ""
	 * or 0 rather than keeping the old value. In this reader "phone1" fills mobile, "phone2" fills
	 * telephone, and "user" fills username.
	 */
	private void analyzeFromUserInfo(JSONObject jo) {
		address = jo.optString("address");
		mobile = jo.optString("phone1");
		province = jo.optString("area");
		uid = jo.optLong("uid");
		username = jo.optString("user");
		nickname = jo.optString("nickname");
		telephone = jo.optString("phone2");
		homepage = jo.optString("homepage");
		avatar = jo.optString("avatar_url");
		String jobCode=jo.optString("job");
		// The raw job code maps to display text: "business" and "waiter" get their own labels.
		// Anything else, including a missing key (optString gives ""), falls to the ordinary-user
		// label.
		if (jobCode.equals("business")) {
			job="商家";
		}else if(jobCode.equals("waiter")){
			job="店小二";
		}else
			job="普通用户";
		sex = toSex(jo.optString("sex"));
		resideprovince = jo.optString("resideprovince");
		residecity = jo.optString("residecity");
		is_friend = jo.optInt("is_friend");
		friend =jo.optInt("friend");
		remark=jo.optString("remark");
		isReg = jo.optInt("is_reg")==1?true:false;
	}

	/**
	 * Blacklist entries carry the other user's id under "friendid", which goes to fid, while uid
	 * is also set from the entry.
	 */
	private void analyzeFromBlacklist(JSONObject jo) {
		uid = jo.optLong("uid");
		fid = jo.optLong("friendid");
		username = jo.optString("username");
		nickname = jo.optString("nickname");
		avatar = jo.optString("avatar");
		job = jo.optString("job");
	}

	/**
	 * Here the entry's "uid" goes into fid and uid is left untouched, so equality against another
	 * User depends on whatever uid this object already held. The "pinyin" key fills initial.
	 */
	private void analyzeFromFriendList(JSONObject jo) {
		fid = jo.optLong("uid");
		nickname = jo.optString("nickname");
		remark = jo.optString("remark");
		avatar = jo.optString("avatar_url");
		job = jo.optString("job");
		initial = jo.optString("pinyin");
	}

	/**
	 * Public copy of analyzeFromUserInfo with the same key mapping, job labels and
	 * overwrite-with-empty behavior for missing keys.
	 */
	public void toFriend(JSONObject jo) {
		address = jo.optString("address");
		mobile = jo.optString("phone1");
		province = jo.optString("area");
		uid = jo.optLong("uid");
		username = jo.optString("user");
		nickname = jo.optString("nickname");
		telephone = jo.optString("phone2");
		homepage = jo.optString("homepage");
		avatar = jo.optString("avatar_url");
		String jobCode=jo.optString("job");
		if (jobCode.equals("business")) {
			job="商家";
		}else if(jobCode.equals("waiter")){
			job="店小二";
		}else
			job="普通用户";
		sex = toSex(jo.optString("sex"));
		resideprovince = jo.optString("resideprovince");
		residecity = jo.optString("residecity");
		is_friend = jo.optInt("is_friend");
		friend =jo.optInt("friend");
		remark=jo.optString("remark");
		isReg = jo.optInt("is_reg")==1?true:false;
	}

	/**
	 * Two users are equal only when both uid and fid match. A null or non-User argument fails the
	 * instanceof test and yields false.
	 */
	public boolean equals(Object o) {
		if (o instanceof User) {
			if (((User)o).getUid()==this.getUid()&&((User)o).getFid()==this.getFid()) {
				return true;
			}
			return false;
		}else
			return false;
		
	}

	/**
	 * Folds each 64-bit id into 32 bits as Long.hashCode does and combines them, which keeps it
	 * consistent with equals. For example, uid 1 and fid 2 give 31*1+2 = 33.
	 */
	public int hashCode() {
		return 31 * (int) (uid ^ (uid >>> 32)) + (int) (fid ^ (fid >>> 32));
	}

	public String getAddress() {
		return address;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setLastLoginDate(String lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}

	public void setOapUnitId(int oapUnitId) {
		this.oapUnitId = oapUnitId;
	}

	public void setOapUid(long oapUid) {
		this.oapUid = oapUid;
	}

	public void setVarExt(String varExt) {
		this.varExt = varExt;
	}
	
	public void setRole(int role) {
		this.role = role;
	}

	public long getUid() {
		return uid;
	}
	public int getRole() {
		return role;
	}
	public String getUsername() {
		return username;
	}
	public String getPassword() {
		return password;
	}
	public String getRsaPassword() {
		return rsaPassword;
	}
	public void setRsaPassword(String rsaPassword) {
		this.rsaPassword = rsaPassword;
	}
	public String getMd5Password() {
		return md5Password;
	}
	public String getMixedMd5() {
		return mixedMd5;
	}
	public String getTicket() {
		return ticket;
	}
	public String getBlowfish() {
		return blowfish;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getNickname() {
		return nickname;
	}
	public void setImSid(String imSid) {
		this.imSid = imSid;
	}
	public String getImid() {
		return imid;
	}
	public String getEmail() {
		return email;
	}
	public String getHomepage() {
		return homepage;
	}
	public String getSex() {
		return sex;
	}
	public String getProvince() {
		return province;
	}
	public String getCountry() {
		return country;
	}
	public String getLastLoginDate() {
		return lastLoginDate;
	}
	public int getOapUnitId() {
		return oapUnitId;
	}
	public long getOapUid() {
		return oapUid;
	}
	
	public String getVarExt() {
		return varExt;
	}
	/**
	 * Returns the first non-empty value among remark, nickname and username (TextUtils.isEmpty
	 * treats null and "" alike), then falls back to the uid as text. For example, if all three are
	 * empty and uid is 42, the result is "42". It does not read the comment field.
	 */
	public String getComment() {
		String name = this.remark;
		if (TextUtils.isEmpty(name)) {
			name = this.nickname;
			if (TextUtils.isEmpty(name)) {
				name = this.username;
				if (TextUtils.isEmpty(name)) {
					name = uid+"";
				}
			}
		}
		return name;
	}
	public String getImSid() {
		return imSid;
	}
	/**
	 * Returns isadmin, the same field setIsRegist writes, so it reflects whichever of the is_reg
	 * parse or the ISADMIN cursor column ran last.
	 */
	public int getIsRegist() {
		return isadmin;
	}
	/**
	 * Derived only from uid: 0 while uid is still 0, 1 for any other value, including negatives.
	 */
	public int getIsactive() {
		//没有激活
		return (uid==0)?0:1;
	}
	public boolean isReg() {
		return isReg;
	}
	
	public void setReg(boolean isReg) {
		this.isReg = isReg;
	}
	public int getWork() {
		return work;
	}
	public void setWork(int work) {
		this.work = work;
	}
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setBlowfish(String blowfish) {
		this.blowfish = blowfish;
	}
	
	public void setMd5Password(String md5Password) {
		this.md5Password = md5Password;
	}

	public void setMixedMd5(String mixedMd5) {
		this.mixedMd5 = mixedMd5;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setCheckcode(String checkcode) {
		this.checkcode = checkcode;
	}

	public String getCheckcode() {
		return checkcode;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}


	public String getAppid() {
		return appid;
	}

	public String getIssearch() {
		return issearch;
	}

	public String getAge() {
		return age;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setIssearch(String issearch) {
		this.issearch = issearch;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public void setSaveAccount(boolean saveAccount) {
		this.saveAccount = saveAccount;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public boolean isSaveAccount() {
		return saveAccount;
	}
	public String getRealname() {
		return realname;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public void setOpenSite(String openSite) {
		this.openSite = openSite;
	}

	public void setOpenUid(String openUid) {
		this.openUid = openUid;
	}
	/*
	 * 家居用户信息解析
	 */
	public void jiaju_User(JSONObject jo) throws JSONException {
		// A null object leaves every field unchanged. Several keys land in fields with other
		// names: "resideprovince" goes to birthprovince, "is_friend" text goes to
		// statusDescription, the "job" int goes to work, and "remark" goes to realname.
		if (jo != null) {
			this.birthprovince  = JsonUtils.getString(jo, "resideprovince");
			this.username=JsonUtils.getString(jo, "user");//用户名
			this.nickname = JsonUtils.getString(jo,"nickname");
			this.sex = toSex(JsonUtils.getString(jo, "sex"));
			// telephone is first set from "phone" and is then replaced by "phone1" further down
			// when that key is non-null, so "phone1" wins if both exist.
			this.telephone=JsonUtils.getString(jo,"phone");
			this.homepage=JsonUtils.getString(jo, "homepage");
			this.avatar=jo.optString("avatar_url");
			this.statusDescription=JsonUtils.getString(jo, "is_friend");
			this.work=JsonUtils.getInt(jo, "job");
			// The nested "business" object, when returned non-null, supplies its name, area and
			// phone into school, education and birthcity.
			JSONObject jo1= JsonUtils.getJSONObject(jo, "business");
			realname= JsonUtils.getString(jo, "remark");
			if (!jo.isNull("phone2")) {
	            mobile = JsonUtils.getString(jo, "phone2");
	        }
	        if (!jo.isNull("phone1")) {
	            telephone = JsonUtils.getString(jo, "phone1");
	        }
	        if (jo.has("area")) {
				province = jo.getString("area");
			}
			if (jo.has("address")) {
				address = jo.getString("address");
			}
	        if(jo1!=null){
	        	school= JsonUtils.getString(jo1, "name");
	        	education=JsonUtils.getString(jo1, "area");
	        	this.birthcity=JsonUtils.getString(jo1, "phone");
	        }
	        
			if (!jo.isNull("is_reg")) {
				isReg = jo.optInt("is_reg")==1?true:false;
				setIsRegist(JsonUtils.getInt(jo, "is_reg"));
			}
			if (jo.has("friend")) {
				friend = jo.getInt("friend");
			}
			if (jo.has("is_friend")) {
				is_friend = jo.getInt("is_friend");
			}
			// Setting fid equal to uid makes equals and hashCode match another User parsed the
			// same way for the same id.
			if (jo.has("uid")) {
				uid = jo.getLong("uid");
				fid = uid;
			}
		}
	}
	/*
	 * 转换性别
	 * 1男，2女，0保密
	 */
	protected String toSex(String s){
		// Accepts either the numeric code or the label and returns the label. Any other input
		// returns null, as does null input; for example "3" yields null.
		String item = null;
		if (s != null) {
			if (s.equals("1") || s.equals("男"))
				item = "男";
			else if (s.equals("2") || s.equals("女"))
				item = "女";
			else if (s.equals("0") || s.equals("保密"))
				item = "保密";
		}
		return item;
	}
	public String getExtendid() {
		return extendid;
	}
	public String getIdcard() {
		return idcard;
	}
	public void setBirthcountry(String birthcountry) {
		this.birthcountry = birthcountry;
	}
	public void setBirthprovince(String birthprovince) {
		this.birthprovince = birthprovince;
	}
	public void setBirthcity(String birthcity) {
		this.birthcity = birthcity;
	}
	public void setResidecountry(String residecountry) {
		this.residecountry = residecountry;
	}
	public void setResideprovince(String resideprovince) {
		this.resideprovince = resideprovince;
	}
	public void setResidecity(String residecity) {
		this.residecity = residecity;
	}
	public void setExtendid(String extendid) {
		this.extendid = extendid;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getEducation() {
		return education;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public String getSchool() {
		return school;
	}
	public String getJob() {
		return job;
	}
	public void setJob(String job) {
		this.job = job;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getBirthyear() {
		return birthyear;
	}
	public String getBirthmonth() {
		return birthmonth;
	}
	public String getBirthcity() {
		return birthcity;
	}
	public String getResidecity() {
		return residecity;
	}
	public String getBirthcountry() {
		return birthcountry;
	}
	public String getBirthprovince() {
		return birthprovince;
	}
	public String getResidecountry() {
		return residecountry;
	}
	public String getResideprovince() {
		return resideprovince;
	}
	public void setBirthyear(String birthyear) {
		this.birthyear = birthyear;
	}
	public void setBirthmonth(String birthmonth) {
		this.birthmonth = birthmonth;
	}
	/**
	 * Every value is written as a string. Numeric fields are turned into text with +"", so uid 0
	 * becomes "0", and null strings are passed on to JsonUtils.putString as they are.
	 */
	public JSONObject getJson(){
		
		JSONObject json=new JSONObject();
		
		try {
			
			JsonUtils.putString(json, "uid", uid+"");
			JsonUtils.putString(json, "username", username);
			JsonUtils.putString(json, "nickname", nickname);
			JsonUtils.putString(json, "imid", imid);
			JsonUtils.putString(json, "email", email);
			JsonUtils.putString(json, "emailcheck", emailcheck);
			JsonUtils.putString(json, "realname", realname);
			JsonUtils.putString(json, "idcard", idcard);
			JsonUtils.putString(json, "vip", vip);
			JsonUtils.putString(json, "mobile", mobile);
			JsonUtils.putString(json, "telephone", telephone);
			JsonUtils.putString(json, "sex", sex);
			JsonUtils.putString(json, "qq", qq);
			JsonUtils.putString(json, "msn", msn);
			JsonUtils.putString(json, "homepage", homepage);
			JsonUtils.putString(json, "sign", sign);
			JsonUtils.putString(json, "birthyear", birthyear);
			JsonUtils.putString(json, "birthmonth", birthmonth);
			JsonUtils.putString(json, "birthday", birthday);
			JsonUtils.putString(json, "blood", blood);
			JsonUtils.putString(json, "marry", marry);
			JsonUtils.putString(json, "astro", astro);
			// Concatenating "" turns a null zodiac into the four-letter text "null" instead of
			// passing null.
			JsonUtils.putString(json, "zodiac", zodiac+"");
			JsonUtils.putString(json, "work", work+"");
			JsonUtils.putString(json, "avatar", avatar);
			JsonUtils.putString(json, "school", school);
			JsonUtils.putString(json, "education", education);
			JsonUtils.putString(json, "birthcountry", birthcountry);
			JsonUtils.putString(json, "birthprovince", birthprovince);
			JsonUtils.putString(json, "birthcity", birthcity);
			JsonUtils.putString(json, "residecountry", residecountry);
			JsonUtils.putString(json, "resideprovince", resideprovince);
			JsonUtils.putString(json, "residecity", residecity);
			JsonUtils.putString(json, "extendid", extendid);
			JsonUtils.putString(json, "friend ", fid+"");
			JsonUtils.putString(json, "checkcode", checkcode);
			JsonUtils.putString(json, "age", age);
			JsonUtils.putString(json, "issearch", issearch);
			JsonUtils.putString(json, "NDUserCenterLogin", NDUserCenterLogin);
			JsonUtils.putString(json, "statusDescription", statusDescription);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	
		return json;
	}
	public void setAstro(String astro) {
		this.astro = astro;
	}
	public void setImid(String imid) {
		this.imid = imid;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getMsn() {
		return msn;
	}
	public void setMsn(String msn) {
		this.msn = msn;
	}
	public String getSign() {
		return sign;
	}
	public String getAstro() {
		return astro;
	}
	public void setBlood(String blood) {
		this.blood = blood;
	}
	public String getBlood() {
		return blood;
	}
	public void setMarry(String marry) {
		this.marry = marry;
	}
	public String getMarry() {
		return marry;
	}
	public void setZodiac(String zodiac) {
		this.zodiac = zodiac;
	}
	public String getZodiac() {
		return zodiac;
	}
	public String getAvatar() {
		return avatar;
	}
	public String getEmailcheck() {
		return emailcheck;
	}
	public void setEmailcheck(String emailcheck) {
		this.emailcheck = emailcheck;
	}
	public void setIsPhone(int isPhone) {
		this.isPhone = isPhone;
	}
	public int getIsPhone() {
		return isPhone;
	}
	public void setNDUserCenterLogin(String nDUserCenterLogin) {
		NDUserCenterLogin = nDUserCenterLogin;
	}
	public String getNDUserCenterLogin() {
		return NDUserCenterLogin;
	}
	public void setStatusDescription(String statusDescription) {
		this.statusDescription = statusDescription;
	}
	public String getStatusDescription() {
		return statusDescription;
	}
	public void setFriend(int friend) {
		this.friend = friend;
	}
	public int getFriend() {
		return friend;
	}
	public void setInitial(String initial) {
		this.initial = initial;
	}
	public String getInitial() {
		return initial;
	}
	/**
	 * Both null and the literal text "null" come back as "", so callers never receive null here.
	 */
	public String getRemark() {
		return (remark==null||"null".equals(remark))?"":remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setFid(long fid) {
		this.fid = fid;
	}
	public long getFid() {
		return fid;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getOpenSite() {
		return openSite;
	}
	public String getOpenUid() {
		return openUid;
	}
	public void setVip(String vip) {
		this.vip = vip;
	}
	public String getVip() {
		return vip;
	}
	public void setIsRegist(int isRegist) {
		this.isadmin = isRegist;
	}
	public void setIsadmin(int isadmin) {
		this.isadmin = isadmin;
	}
	public int getIsadmin() {
		return isadmin;
	}
	public long getFriend_updatetime() {
		return friend_updatetime;
	}
	public void setFriend_updatetime(long friend_updatetime) {
		this.friend_updatetime = friend_updatetime;
	}
	public void setIsgetall(int isgetall) {
		this.isgetall = isgetall;
	}
	public int getIsgetall() {
		return isgetall;
	}
	public String getAddresslist() {
		// null, "" and "0" are all reported as "", so callers see one empty form.
		if (addresslist == null || "".equals(addresslist) || "0".equals(addresslist)) {
			return "";
		}
		return addresslist;
	}
	public void setAddresslist(String addresslist) {
		this.addresslist = addresslist;
	}
	/**
	 * 显示名称
	 * 优先级条件 
	 * 1,nickname（昵称）
	 * 2,comment(备注)
	 * 3,游客
	 */
	public String getDisplayName() {
		// The literal text "null" counts as empty for both nickname and comment. The comment field
		// is set only through setComment, not by any parser in this class, and getComment's result
		// is not consulted.
		if (nickname == null || "".equals(nickname) || "null".equals(nickname)) {
			if (comment == null || "".equals(comment)||"null".equals(comment)) {
				return "99家居游客";
			}else
				return comment;
		}else
			return nickname;
	}
	public void setJop(String jop) {
		this.jop = jop;
	}
	public String getJop() {
		return jop;
	}

	/*
	 * 转换Busi成传入类型
	 */
	public void Busi_User( JSONObject J){
		 // A null object leaves every field unchanged. The business record's "id" becomes uid, and
		 // several values are stored in fields with other names: "area" to birthprovince,
		 // "licenses_url" to homepage, "address" to residecountry and "description" to
		 // statusDescription. fid is not set here.
		 if(J!=null){
			 this.uid = JsonUtils.getLong(J, "id");//唯一标示
			 this.username=JsonUtils.getString(J, "user_name");//用户名
			 this.birthprovince=JsonUtils.getString(J, "area");
			 this.homepage = JsonUtils.getString(J,"licenses_url");
			 this.idcard = JsonUtils.getString(J, "bank_card");//银行卡号
			 // After this call getTicket returns the bank value, replacing any login ticket held
			 // before.
			 this.ticket= JsonUtils.getString(J, "bank");//银行
			 this.realname= JsonUtils.getString(J, "contacts");//联系人
			 this.telephone= JsonUtils.getString(J, "phone");
			 this.email= JsonUtils.getString(J, "email");
			 this.residecountry= JsonUtils.getString(J, "address");//地址
			 this.statusDescription= JsonUtils.getString(J, "description");//简介
			 this.avatar=JsonUtils.getString(J, "logo");//用户头像
		 }
	}
}
