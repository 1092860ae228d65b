/*
 * Wraps Android SharedPreferences so callers can read or write one value with one static call, and
 * gathers the key strings and default values used with it. Every typed getter and setter opens the
 * same private store named by SYSTEM_SETTING_NAME through getSharedPreferences(ctx); only the
 * two-argument overload opens a different file. Each setter writes one key and commits at once, so
 * the value can be read as soon as the setter returns and callers need no editor of their own.
 */
package com.nd.tq.home.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

	/**
	 * File name behind every typed helper below; changing it leaves values saved earlier in the
	 * old file, out of reach of this class.
	 */
	public static final String SYSTEM_SETTING_NAME = "SYSTEM_SETTING";
	
	
	/**
	 * Returns "" when the key is absent, so a missing key and a stored empty string look the same;
	 * if the key holds a non-String value, SharedPreferences throws ClassCastException.
	 */
	public static String getString(final Context ctx, final String key) {
		return getSharedPreferences(ctx).getString(key, "");
	}
	
	/**
	 * Use this overload when "" is a meaningful stored value; for example, passing null as
	 * defaultValue lets a caller tell an absent key apart from a stored one.
	 */
	public static String getString(final Context ctx, final String key, final String defaultValue) {
		return getSharedPreferences(ctx).getString(key, defaultValue);
	}
	
	/**
	 * Each call opens its own editor and commits it synchronously on the calling thread, so the
	 * next read sees the value; the boolean result of commit() is not passed back to the caller.
	 */
	public static void putString(final Context ctx, final String key, final String value) {
		getSharedPreferences(ctx).edit().putString(key, value).commit();		
	}

	/**
	 * Same effect as putString: same file, same key.
	 */
	public static void saveString(final Context ctx, final String key, final String value) {
		putString(ctx, key, value);
	}
	
	/**
	 * Absent keys read as false, so a flag meant to start out true needs the three-argument
	 * overload with defValue true.
	 */
	public static boolean getBoolean(final Context ctx, final String key) {
		return getSharedPreferences(ctx).getBoolean(key, false);
	}
	
	public static boolean getBoolean(final Context ctx, final String key, final boolean defValue) {
		return getSharedPreferences(ctx).getBoolean(key, defValue);
	}
	
	/**
	 * Commits one boolean; related flags written through separate calls are separate disk writes,
	 * not one atomic change.
	 */
	public static void putBoolean(final Context ctx, final String key, final boolean value) {
		getSharedPreferences(ctx).edit().putBoolean(key, value).commit();
	}

	public static void setBoolean(final Context ctx, final String key, final boolean value) {
		putBoolean(ctx, key, value);
	}
	
	/**
	 * Opens the store in MODE_PRIVATE; Android keeps one instance per file name within the
	 * process, so calling this on every read or write does not reload the file each time.
	 */
	public static SharedPreferences getSharedPreferences(final Context ctx) {
		return ctx.getSharedPreferences(SYSTEM_SETTING_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * Opens any named file instead of SYSTEM_SETTING; none of the typed helpers use it, so values
	 * written through it are not seen by getString, getBoolean and the rest.
	 */
	public static SharedPreferences getSharedPreferences(final Context ctx, final String filename) {
		return ctx.getSharedPreferences(filename, Context.MODE_PRIVATE);
	}
	
	/**
	 * Has no overload without a default, so the caller always supplies defValue; reading a key
	 * stored as another type, such as an int read as a float, throws ClassCastException.
	 */
	public static float getFloat(final Context ctx, final String key, final float defValue) {
		return getSharedPreferences(ctx).getFloat(key, defValue);
	}
	
	public static void putFloat(final Context ctx, final String key, final float value) {
		getSharedPreferences(ctx).edit().putFloat(key, value).commit();	
	}
	
	public static long getLong(final Context ctx, final String key, final long defValue) {
		return getSharedPreferences(ctx).getLong(key, defValue);
	}
	
	/**
	 * putFloat, putLong and putInt commit the same way as putString: synchronously, one key per
	 * write.
	 */
	public static void putLong(final Context ctx, final String key, final long value) {
		getSharedPreferences(ctx).edit().putLong(key, value).commit();	
	}
	
	public static int getInt(final Context ctx, final String key, final int defValue) {
		return getSharedPreferences(ctx).getInt(key, defValue);
	}
	
	public static void putInt(final Context ctx, final String key, final int value) {
		getSharedPreferences(ctx).edit().putInt(key, value).commit();	
	}
	
	
	

	/**
	 * Only the string values below are stored, so renaming a constant is harmless but editing a
	 * string orphans values saved under the old text. All keys share the one SYSTEM_SETTING file,
	 * so two constants with equal strings would read and write the same entry.
	 */
	public static final String SEARCH_GUID_KEY = "SEARCH_GUID_KEY";
	public static final String SEARCH_LIST_GUID_KEY = "SEARCH_LIST_GUID_KEY";
	public static final String SORT_GUID_KEY = "SORT_GUID_KEY";
	
	public static final String KEY_NOTIFY_VERSION = "NOTIFY_VERSION";
	
	public static final String SORT_TOAST_GUID_KEY = "SORT_TOAST_GUID_KEY";
	public static final String SOFT_TOAST_GUID_KEY = "SOFT_TOAST_GUID_KEY";
	
	public static final String ENTER_GUID_KEY = "ENTER_GUID_KEY";
	
	//重点推荐
	public static final String FOCUS_AD_TODAY_KEY = "FOCUS_AD_TODAY_KEY";//消息推送
	/**
	 * Its stored string is FOCUS_AD_TODAY_KEY_PUSH, not the constant's name, and it differs from
	 * FOCUS_AD_TODAY_KEY only by that suffix; the two are separate entries.
	 */
	public static final String FOCUS_AD_TODAY_NO_PUSH = "FOCUS_AD_TODAY_KEY_PUSH";//启动不推送

	public static final String KEY_APK_IS_INIT = "APK_IS_INIT";
	
	/**
	 * Not final, unlike most keys here, so code can reassign it at runtime and change which entry
	 * later reads use; the same holds for KEY_SYNC_LAST_DEVICE, KEY_SYNC_USER, both
	 * KEY_APPREWARD_ICON keys and both KEY_KINGEGG keys.
	 */
	public static String KEY_SYNC_LAST_TIME = "key_sync_last_time_";
	
	public static String KEY_SYNC_LAST_DEVICE = "key_sync_last_device_";
	
	public static String KEY_SYNC_USER = "key_sync_user";
	
	public static final String KEY_SYNC_SHIFT_DEVICE_TIPS = "key_sync_shift_device_tips_";
	
	public static final String KEY_SYNC_HAD_SHOW_LARGE_TIPS = "key_sync_had_show_large_tips_";
	
	public static final String KEY_SYNC_HAD_SHOW_LOCAL_EMPTY_TIPS = "key_sync_had_show_local_empty_tips_"; 
	
	public static final String KEY_APPREWARD = "KEY_APPREWARD";

	public static final String AUTO_SOFT_UPDATE_TIME_KEY = "AUTO_SOFT_UPDATE_TIME_KEY";

	/**
	 * No method in this class reads the DEFAULT_ values; one takes effect only when a caller
	 * passes it as defValue. They are also not final, so a reassignment changes the default for
	 * every later caller.
	 */
	public static boolean DEFAULT_AUTO_INSTALL = true;
	
	public static boolean DEFAULT_DELETE_AFTER_INSTALLED = true;
	
	public static boolean DEFAULT_NOTIFY_LARGE_FILE_WITHOUT_WIFI = true; 
	
	public static boolean DEFAULT_AUTO_SOFT_UPDATE = true;
	
	public static boolean DEFAULT_SAVE_FLOW_MODE = false;
	
	public static boolean DEFAULT_SAVE_FLOW_MODE_NOTIFY = false; 
	
	public static boolean DEFAULT_PHOTO_BAKUP_ONLY_WIFI = false;
	
	/**
	 * Boxed Float; passing it to getFloat or putFloat unboxes it, so that call throws
	 * NullPointerException if the field has been set to null.
	 */
	public static Float DEFAULT_GPRS_DOWNLOAD_MAXSIZE = new Float(5f);
	
	public static boolean DEFAULT_SYNC_AUTO = false;
	
	public static boolean DEFAULT_SYNC_ONLY_WIFI = false;
	
	public static boolean DEFAULT_SYNC_HEAD = false;
	
	public static boolean DEFAULT_SYNC_SIM_UIM = false;
	
	/**
	 * Unlike the other defaults this one is final and a compile-time constant, so its value is
	 * inlined into callers when they are compiled.
	 */
	public static final int DEFAULT_SYNC_AUTO_TIME_INDEX = 2;
	
	public static final String KEY_AUTO_SOFT_UPDATE = "AUTO_SOFT_UPDATE_KEY";
	
	public static final String KEY_AUTO_INSTALL = "AUTO_INSTALL";
	
	public static final String KEY_INSTALLED_DELETE = "DELETE_AFTER_INSTALLED";
	
	public static final String KEY_DOWNLOAD_STATUS = "DOWNLOAD_STATUS";
	
	public static final String KEY_GPRS_DOWNLOAD_MAXSIZE = "GPRS_DOWNLOAD_MAXSIZE";
	
	public static final String KEY_NOTIFY_LARGE_WITHOUT_WIFI = "NOTIFY_LARGE_WITHOUT_WIFI";
	
	public static final String KEY_VERSIONCODE = "KEY_VERSIONCODE";
	
	public static String KEY_APPREWARD_ICON_GRAVITY = "key_appreward_icon_gravity";
	
	public static String KEY_APPREWARD_ICON_TOP = "key_appreward_icon_top";
	
	public static final String KEY_SYNC_FIRST_ENTER = "key_sync_first_enter";
	
	public static final String KEY_SYNC_FIRST_MERGE = "key_sync_first_merge";
	
	public static final String KEY_SYNC_FIRST_PULL_UP = "key_sync_first_pull_up";
	
	/**
	 * 子应用是否首次进入    key
	 */
	public static final String KEY_SYNC_FIRST_ENTER_APP = "key_sync_first_enter_app_";
	
	
	/**
	 * The constant's name says ONLY_WIFI but the stored key is KEY_SYNC_WIFI; anything reading the
	 * file by name must use the string.
	 */
	public static final String KEY_SYNC_ONLY_WIFI = "KEY_SYNC_WIFI";
	
	public static final String KEY_SYNC_AUTO = "KEY_SYNC_AUTO";
	
	public static final String KEY_SYNC_AUTO_TIME_INDEX = "key_sync_auto_time_index";
	
	public static final String KEY_SYNC_NOTIFICATION_FLAG = "key_sync_notification_flag";
	
	public static final String KEY_SYNC_LASTEST_LOCAL_COUNT = "key_sync_lastest_local_count";
	
	public static final String KEY_SYNC_HEAD = "KEY_SYNC_HEAD";
	
	public static final String KEY_SYNC_SIM_UIM = "KEY_SYNC_SIM_UIM";
	
	public static final String JIJIN_GUID_KEY = "JIJIN_GUID_KEY";
	
	public static final String SOFT_GUID_KEY = "SOFT_GUID_KEY";
	
	public static String KEY_KINGEGG_SHOWDAY = "key_kingegg_showday";
	
	public static String KEY_KINGEGG_CLICKDOWNLOADTIME = "key_kingegg_clickdownloadtime";
	
	public static final String KEY_LOCAL_SHARE = "KEY_LOCAL_SHARE";
	
	/**
	 * 省流量下载提示
	 */
	public static final String KEY_USE_XUNLEI_ENGINE = "KEY_USE_XUNLEI_ENGINE";
	
	/**
	 * 省流量下载提示
	 */
	public static final String KEY_USE_XUNLEI_ENGINE_RIMIND = "KEY_USE_XUNLEI_ENGINE_RIMIND";
	
	/**
	 * 省流量下载提示
	 */
	public static final String KEY_TIP_XUNLEI_ENGINE = "KEY_TIP_XUNLEI_ENGINE";
	
	public static final String KEY_BUSINESS_CARD = "BUSINESS_CARD";
	
	public static final String KEY_PUSH_SERVICE = "KEY_PUSH_SERVICE";
	
	public static final String PANDASPACE_INTERAL_KEY = "pandaspace_upate_interal_key";
	
	public static final String THIRD_APPS_INTERAL_KEY = "third_apps_upate_interal_key";
	
	public static final String THIRD_APPS_DURATION_KEY = "third_apps_upate_duration_key";
	public static final String INNER_PRIVATE_MESSAGE_LOCAL_TIME_KEY = "inner_private_message_local_time_key";
	public static final String INNER_PRIVATE_MESSAGE_DURATION_KEY = "inner_private_message_duration_key";
	public static final String OUTER_PRIVATE_MESSAGE_DURATION_KEY = "outer_private_message_duration_key";
	public static final String OUTER_PRIVATE_MESSAGE_LOCAL_TIME__KEY = "outer_private_message_local_time_key";
	
	public static final String PRIVATE_MESSAGE_LAST_TIME_KEY = "private_message_last_time_key"; 
	
	public static final String KEY_INVITE_VALID = "KEY_INVITE_VALID";
	
	public static final String KEY_LAST_UPLOAD_ACTION_DATA = "LAST_UPLOAD_ACTION_DATA";
	
	public static final String KEY_PUSHMESSAGE_LASTTIME = "PUSHMESSAGE_LASTTIME";
	
	public static final String KEY_FEEDBACK_LASTTIME = "FEEDBACK_LASTTIME";
	
	public static final String KEY_FEEDBACK_ALL_REPLY = "FEEDBACK_ALL_REPLY";
	
	/**
	 * 显示个人信息卡片
	 */
	public static final String KEY_BUSSINESS_CARD_CONFIG = "KEY_BUSSINESS_CARD_CONFIG";
	
	/**
	 * 标签方案中用以标识当前状态：灰色 or 红色 line of 用以统计
	 */
	public static final String KEY_LABEL_LAUNCHER_CODE = "KEY_LABEL_LAUNCHER_CODE";
	/**
	 * 标签方案中用以标识当前状态：灰色 or 红色 
	 */
	public static final String KEY_LABEL_LAUNCHER = "KEY_LABEL_LAUNCHER";
	
	
	// 同步sms短信引导页出现一次
	public static final String KEY_SMS_SYNC_FIRST_ENTER = "KEY_SMS_SYNC_FIRST_ENTER";
	
	
	// 图片同步云盘图引导页出现一次
	public static final String KEY_PHOTO_SYNC_FIRST_ENTER = "KEY_PHOTO_SYNC_FIRST_ENTER";
	
	

	// 通话记录同步引导页出现一次
	public static final String KEY_CALLRECORD_SYNC_FIRST_ENTER = "KEY_CALLRECORD_SYNC_FIRST_ENTER";
	
	
	// 本地相册引导页出现一次
	public static final String KEY_LOCAL_PHOTO_FIRST_ENTER = "KEY_LOCAL_PHOTO_FIRST_ENTER";
			

	// update智能升级详情页首次点击
	public static final String KEY_FIRST_SMART_UPDATE_DETAIL = "KEY_FIRST_SMART_UPDATE_DETAIL";
	
	public static final String KEY_FIRST_ENTER = "KEY_FIRST_ENTER";
	
	//是否首次进入聚焦详情页
	public static final String KEY_FIRST_ENTER_DETAIL = "KEY_FIRST_ENTER_DETAIL";
	
	//体验云盘
	public static final String KEY_PHOTO_SYNC_START = "KEY_PHOTO_SYNC_START";
	
	//聚焦页左滑引导
	public static final String KEY_SOFT_SLIDE_GUIDE = "KEY_SOFT_SLIDE_GUIDE";

	//图片备份 wifi
	public static final String KEY_PHOTO_BAKUP_ONLY_WIFI = "KEY_PHOTO_BAKUP_ONLY_WIFI";
	//init 智能升级是否首次同步
	public static final String KEY_PHOTO_FIRST_SYNC = "KEY_PHOTO_FIRST_SYNC";
	
	public static final String KEY_MUSICBASE_URL = "KEY_MUSICBASE_URL";
	
	// 省流量模式
	public static final String KEY_SAVE_FLOW_MODE = "SAVE_FLOW_MODE";
	// 省流量模式通知
	public static final String KEY_SAVE_FLOW_MODE_NOTIFY = "SAVE_FLOW_MODE_NOTIFY";
	
	// 精品app是否首次进入
	public static final String KEY_FIRST_ENTER_FOCUS = "KEY_FIRST_ENTER_FOCUS";
	
	//陌生电话营销标识
	public static final String KEY_SMS_ISFIRST = "KEY_SMS_ISFIRST";
	
	//first enter me 功能说明的提示
	public static final String KEY_FIRST_ENTER_ME = "KEY_FIRST_ENTER_ME";
	
	public static final String KEY_FIRST_ENTER_SORT_RANK = "KEY_FIRST_ENTER_SORT_RANK";
	
	//省电云盘首次进入提示
	public static final String KEY_FIRST_ENTER_SYNC_CONTACT = "KEY_FIRST_ENTER_SYNC_CONTACT";
	
	//省电私有铃声首次进入提示
	public static final String KEY_FIRST_ENTER_PERSONAL_RING = "KEY_FIRST_ENTER_PERSONAL_RING";
	
	
	public static final String KEY_SOFT_UPDATE_NUM = "KEY_SOFT_UPDATE_NUM";
	
	public static final String KEY_FIRST_SMART_UPDATE_TIP = "KEY_FIRST_SMART_UPDATE_TIP";
	
	public static final String KEY_DEVICE = "KEY_DEVICE";
	
	public static final String KEY_DEVICE_NAME = "KEY_DEVICE_NAME";
	
	public static final String KEY_LASTLOGCOLLECT = "KEY_LASTLOGCOLLECT";
	
	public static final String KEY_LASTLOGCFG = "KEY_LASTLOGCFG";
	
	public static final String KEY_LASTLOGCOLLECTSUCC = "KEY_LASTLOGCOLLECTSUCC";
	
	public static final String KEY_FINDLOG = "findlogkey";
	
	public static final String KEY_FIRST_ENTER_INSTALLED = "KEY_FIRST_ENTER_INSTALLED";
	
	//自动安装首次进入提示
	public static final String KEY_SLIENT_INSTALL = "SLIENT_INSTALL";
	
	public static final String KEY_SOFT_UPDATE_HASHCODE = "KEY_SOFT_UPDATE_HASHCODE";
	
	public static final String KEY_SLIENT_INSTALL_NOT_REMIND = "SLIENT_INSTALL_NOT_REMIND";
	
	//同步云盘说明提示 是否首次
	public static final String KEY_AGREE_CLOUD = "KEY_AGREE_CLOUD";
}
