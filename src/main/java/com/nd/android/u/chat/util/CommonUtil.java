/*
 * Static helpers for the chat module. They compute time differences rounded up to whole minutes or
 * seconds, build unique id strings, count seconds left until a formatted expiry time and turn that
 * into a Chinese remaining-time label. They also derive thumbnail paths, forward activity attach
 * and detach calls to ActivityTracker, and check the network through ChatGlobals.appContext.
 */
package com.nd.android.u.chat.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.manager.contact.ActivityTracker;

/**
 * 聊天项目中的通用工具类。
 * 
 */
public class CommonUtil {

	/**
	 * 从时间1与时间2的分钟数。
	 * 
	 * @param msec1
	 *            时间1的毫秒数。
	 * @param msec2
	 *            时间2的毫秒数。
	 * @return 从时间1到时间2的分钟数。
	 */
	public static int minutesBetween(long msec1, long msec2) {
		// Rounds up, not to nearest. 90,000 ms gives 1.5 and returns 2. A negative gap of -90,000
		// ms gives -1.5 and returns -1.
		return (int) Math.ceil((msec1 - msec2) * 1.00 / (1000 * 60));
	}

	/**
	 * 从时间1与时间2的秒数。
	 * 
	 * @param msec1
	 *            时间1的毫秒数。
	 * @param msec2
	 *            时间2的毫秒数。
	 * @return 从时间1到时间2的秒数。
	 */
	public static int secondsBetween(long msec1, long msec2) {
		// 2,500 ms gives 2.5 and returns 3, while a zero gap returns 0.
		return (int) Math.ceil((msec1 - msec2) * 1.00 / (1000));
	}

	/**
	 * 生成唯一的uuid
	 * 
	 * @return uuid String
	 */
	public static String generateUniqueId() {
		StringBuffer buf = new StringBuffer();

		// The millisecond timestamp prefix keeps the creation time readable, and the random UUID
		// after the hyphen keeps ids made in the same millisecond apart.
		buf.append(System.currentTimeMillis());
		buf.append("-");
		buf.append(UUID.randomUUID());

		return buf.toString();
	}

	/**
	 * 计算过期时间跟现在时间的差值
	 * 
	 * @param aExpireTime
	 * @return long：秒
	 */
	public static long secondsUntil(String aExpireTime) {
		// -1 is returned on a parse error. An expiry between one and two seconds in the past
		// produces the same value.
		long num = -1;
		try {
			// No time zone is set, so the string is read in the device's default zone.
			SimpleDateFormat sdFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date currDate = new Date();
			long curr = currDate.getTime();
			Date dt = sdFormat.parse(aExpireTime);
			long target = dt.getTime();
			// Integer division truncates toward zero: a 90,500 ms gap gives 90 seconds.
			num = (target - curr) / 1000;

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return num;
	}

	/**
	 * 拼接剩余时间
	 * 
	 * @param aTotalSeconds
	 */
	public static String formatRemainingTime(long aTotalSeconds) {

		String timeStr = "剩余时间：";

		// Worked case: 90061 gives 1 day with 3661 left, then 1 hour, 1 minute and 1 second, so
		// the result is "剩余时间：1天1小时1分1秒". Zero or negative parts are skipped, so 0 or a negative
		// input returns only the label.
		long day = aTotalSeconds / (24 * 3600);
		if (day > 0)
			timeStr = timeStr + day + "天";
		long hour = (aTotalSeconds % (24 * 3600)) / 3600;
		if (hour > 0)
			timeStr = timeStr + hour + "小时";
		long minute = (aTotalSeconds % 3600) / 60;
		if (minute > 0)
			timeStr = timeStr + minute + "分";
		long second = aTotalSeconds % 60;
		if (second > 0)
			timeStr = timeStr + second + "秒";

		return timeStr;
	}

	/**
	 * 从本地路径获取缩略图路径。
	 * 
	 * @param orignalPath
	 */
	public static String getThumbnailPath(String orignalPath) {
		String thumbnailPath = "";
		// Null or empty input returns an empty string.
		if (orignalPath != null && !orignalPath.equals("")) {
			// The path must contain a dot, because lastIndexOf returns -1 otherwise and substring
			// throws. "/sdcard/a.jpg" becomes "/sdcard/a_256x256.jpg".
			String prex = orignalPath.substring(0,
					orignalPath.lastIndexOf("."));
			String suffix = orignalPath.substring(orignalPath.lastIndexOf("."));
			thumbnailPath = prex + "_256x256" + suffix;
		}
		return thumbnailPath;

	}

	/**
	 * 绑定Activity
	 * 
	 * @param activity
	 */
	public static void attachToActivity(Activity activity) {
		ActivityTracker.getInstance().attach(activity);
	}

	/**
	 * 解绑Activity
	 * 
	 * @param activity
	 */
	public static void detachFromActivity(Activity activity) {
		ActivityTracker.getInstance().detach(activity);
	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) ChatGlobals.appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection at all, so false is returned without asking
		// isAvailable.
		if (mConnectivityManager.getActiveNetworkInfo() != null) {
			return mConnectivityManager.getActiveNetworkInfo().isAvailable();

		} else {
			return false;
		}
	}
}
