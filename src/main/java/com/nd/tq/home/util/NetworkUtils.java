/*
 * Reads connectivity, telephony, build and package state through Android system services and
 * builds intents for the login and launch screens. All network checks go through activeNetwork, so
 * a missing ConnectivityManager reads as no network. The IMEI, subscriber, SIM operator and MAC
 * address lookups turn a RuntimeException into "" instead of throwing.
 */
package com.nd.tq.home.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.tq.home.im.GlobalVariable;

import java.util.UUID;

/**
 * 网络状态、设备与软件信息，以及推送/通知点击时的目标界面
 */
public class NetworkUtils {
	/** 启动界面，由其决定进入登录或主界面 */
	private static final String MAIN_ACTIVITY = "com.nd.tq.home.activity.search.MainActivity";
	private static final String LOGIN_ACTIVITY = "com.nd.tq.home.activity.account.LoginActivity";

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null manager gives null, and every caller treats that as no network.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		// Returns true only when the active network is connected and of type WIFI, so a connected
		// mobile network gives false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isWifi(Context context) {
		return isWifiConnected(context);
	}

	/**
	 * 当前网络类型名 (如 WIFI、MOBILE)，无网络时为 ""
	 */
	public static String getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info == null ? "" : info.getTypeName();
	}

	/**
	 * 已有登录用户
	 */
	public static boolean isLoggedIn(Context context, String networkType) {
		// Both arguments are ignored, and the answer depends only on whether GlobalVariable holds
		// a current user.
		return GlobalVariable.getInstance().getCurrentUser() != null;
	}

	public static Intent getLoginIntent(Context context, String networkType) {
		return createIntent(context, LOGIN_ACTIVITY);
	}

	public static String getTargetActivity(Context context) {
		// Always returns the launch screen, whatever the context.
		return MAIN_ACTIVITY;
	}

	public static Intent createIntent(Context context, String activityClass) {
		Intent intent = new Intent();
		// The class is named by a string, so a renamed activity only fails when the intent is
		// started.
		intent.setClassName(context, activityClass);
		// NEW_TASK lets the intent start from a context that is not an activity, such as a
		// receiver or the application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getImei(Context context) {
		try {
			String id = telephony(context).getDeviceId();
			return id == null ? "" : id;
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static String getImsi(Context context) {
		return getSubscriberId(context);
	}

	public static String getSubscriberId(Context context) {
		try {
			String id = telephony(context).getSubscriberId();
			return id == null ? "" : id;
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static String getSimOperator(Context context) {
		try {
			return telephony(context).getSimOperator();
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static String getMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (RuntimeException e) {
			return "";
		}
	}

	/**
	 * 由设备型号信息生成的稳定标识
	 */
	public static String getDeviceId() {
		String model = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MODEL + Build.PRODUCT;
		// nameUUIDFromBytes hashes the joined build fields, so the same model always yields the
		// same UUID and two devices of one model share it.
		return UUID.nameUUIDFromBytes(model.getBytes()).toString();
	}

	public static String getDevice() {
		return Build.MODEL;
	}

	public static String getFirmware() {
		return Build.VERSION.RELEASE;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static int getOsApiLevel() {
		return Build.VERSION.SDK_INT;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * {宽, 高} 像素
	 */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The values follow the current display metrics, so width and height swap when the
		// orientation changes.
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static String getUserAgent(Context context) {
		// With version name 2.1 this gives "client_android/2.1", and a failed lookup leaves
		// "client_android/".
		return "client_android/" + getSoftwareVersion(context);
	}

	public static String getSoftwareVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getAppVersion(Context context) {
		return getSoftwareVersion(context);
	}

	public static void hideSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Nothing happens without an input method manager or a view, and flags of 0 hide the
		// keyboard however it was shown.
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
