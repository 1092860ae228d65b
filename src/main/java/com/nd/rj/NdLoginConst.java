/*
 * Shared constants for the login flow (request codes, Intent extra keys, login type values, help
 * page URLs) plus a process-wide cache of the current user. getUserInfo loads the last stored user
 * once and keeps it until setUserInfo replaces it, and setUserInfo also saves any non-null user to
 * the local store.
 */
package com.nd.rj;

import android.content.Context;

public class NdLoginConst {
	public static final int REGIST = 100;
	/**
	 * Request codes count up from REGIST: 100, 101, 102.
	 */
	public static final int REGIST_MOBILE = REGIST + 1;
	public static final int REGIST_MOBILE_SEND_CODE = REGIST_MOBILE + 1;
	
	public static final String URL_FORGET_MAIL = "https://reg.uap.example/uaplogin/forget/email?appid=YOUR_APP_ID&style=teens&returnurl=http://reg.uap.example/uaplogin/ucenter";
	public static final String URL_FORGET_PHONE = "https://reg.uap.example/uaplogin/forget/phone?appid=YOUR_APP_ID&style=teens&returnurl=http://reg.uap.example/uaplogin/ucenter";
	
	/** 注册条款url*/
	public static final String CLAUSE = "https://reg.example/WebStaticPage/xieyi.html";
	 
	 /**到哪个activity的key*/
	 public static final String FROM = "FROM";
	 
	 public static final String LOGIN_TYPE = "LOGIN_TYPE";
	 public static final int LOGIN_TYPE_UAP = 0;
	 public static final int LOGIN_TYPE_OAP = 1;
	 
	 /** 账号的key*/
	 public static final String USER = "USER";
	 
	 public static final String USERNAME = "USERNAME";
	 public static final String PASSWORD = "PASSWORD";
	 
	 /**为了返回不需要登录的activity上，可以切换帐号 */
	 public static final String CAN_SWITCH_USER = "CAN_SWITCH_USER";
	 
	 public static final String LOCAL_SWITCH_USER = "LOCAL_SWITCH_USER";
	 
	 public static final String MOBILE_TYPE = "4";
	 
	 public static final String MODULUS = "ECBC644F598318E42CA7ED92497BFB8019D4C166B62A60D0E83E73321FC6CE8596421F981545CAF93EE8231CA4D544BEBF0A6AEA3F9305A6ED675C96A4CA87A9";
	 /**应用平台给应用分配的用于系统登陆的数字证书的公钥指数*/
	 public static final String PUBEXP = "10001";
	 
	 /**
	  * Cache shared by both getUserInfo overloads and setUserInfo.
	  */
	 private static UserInfo curUser;
	 /**
	  * OperUserInfo.GetLastUserInfo returns an empty UserInfo rather than null when nothing is
	  * stored, so after this call the cache stays filled.
	  */
	 public static UserInfo getUserInfo(int type) {
		 if (curUser == null) {
			 curUser = OperUserInfo.getInstance().GetLastUserInfo();
		 }
		 return curUser;
	 }
	 
	 /**
	  * NdLoginplatform.getLastUserInfo returns null when the ticket is empty, so the cache stays
	  * null and the lookup runs again on the next call; type only takes effect if the platform
	  * singleton is not yet created.
	  */
	 public static UserInfo getUserInfo(int type, Context ctx) {
		 if (curUser == null) {
			 curUser = NdLoginplatform.getInstance(type).getLastUserInfo(ctx);
		 }
		 return curUser;
	 }
	 
	 /**
	  * Passing null clears the cache without touching the stored rows, so the next getUserInfo
	  * reloads from storage.
	  */
	 public static void setUserInfo(UserInfo user) {
		 curUser = user;
		 // 更新最新的登录信息, 下次自动登录用到
		 if (curUser != null) {
			 OperUserInfo.getInstance().SetUserInfo(curUser);
		 }
	 }
}
