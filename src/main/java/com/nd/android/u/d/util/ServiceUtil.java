/*
 * Static helpers for a message service: time arithmetic, status text, unique IDs and their
 * prefixes, connectivity checks that post handler messages, a repeating broadcast alarm and its
 * cancellation, and a level step that sends packets through PacketSender. The ConfigStore
 * singleton supplies the context, the connected flag and the level. scheduleAlarm and cancelAlarm
 * must be given the same class and action to refer to one alarm.
 */
package com.nd.android.u.d.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.format.Time;

import java.util.UUID;

import com.nd.android.core.logging.Logger;
import com.nd.android.u.settings.ConfigStore;
import com.nd.android.ims.decoup.PacketSender;

/**
 * 服务端工具类
 */
public class ServiceUtil
{

	private static final String TAG = "ReceiveMessageServiceBase";

	/**
	 * 返回两个时间差，分钟
	 */
	public static int minutesBetween(long end, long start)
	{
		double ms = end - start;
		double ms2m = 60 * 1000;
		// Partial minutes round up: 90,000 ms gives 2, 60,000 ms gives 1, and -90,000 ms gives -1.
		return (int) Math.ceil(ms * (1) / ms2m);
	}

	/**
	 * 返回在线状态对应的文字
	 */
	public static String onlineStatusText(int statusCode)
	{
		String statusText = "";
		switch (statusCode)
		{
			// Only code 1 counts as online; every other code shows as invisible.
			case 1:
				statusText = "在线";
				break;
			default:
				statusText = "隐身";
		}
		return statusText;
	}

	/**
	 * 解析id串中包含的目标id
	 */
	public static String extractPrefix(String id)
	{
		if (isBlank(id))
		{
			return null;
		}
		// Returns the text before the first '-', such as "12345" from "12345-abc" produced by
		// generateUniqueId; an id without '-' makes substring throw.
		return id.substring(0, id.indexOf("-"));
	}

	/**
	 * 处理网络变化，此处暂时只对自动关闭的重新启动
	 */
	public static void checkNetwork(Context context, Handler handler, boolean autoClose)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Counts as offline only when neither mobile nor Wi-Fi is connected, and a missing
		// NetworkInfo counts as disconnected.
		if ((gprs == null || !gprs.isConnected()) && (wifi == null || !wifi.isConnected()))
		{
			Logger.info(TAG, "Network not connected");
			handler.sendEmptyMessage(506);
		}
		else
		{
			Logger.info(TAG, "Network is now connected again!");
			// On reconnection, 507 is sent only if autoClose is set or the store is not already
			// connected.
			if (autoClose || !ConfigStore.getInstance().isConnected())
			{
				handler.sendEmptyMessage(507);
			}
		}
	}

	/**
	 * 添加定时触发消息
	 */
	public static void scheduleAlarm(Context context, Class intentService, String actionStr)
	{
		// Schedule the alarm!
		Time time = new Time();
		// Fires first 67 seconds from now and then every 300,000 ms, on the RTC clock, which does
		// not wake a sleeping device.
		time.set(System.currentTimeMillis() + 67 * 1000);
		long first = time.toMillis(true);

		Intent intent = new Intent();
		intent.setClass(context, intentService);
		intent.setAction(actionStr);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for the same class and
		// action, so a repeat call replaces the alarm instead of adding another.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC, first, (60 * 1000) * 5, pendingIntent);
	}

	public static boolean isBlank(String str)
	{
		return (str == null || str.trim().equals("")) ? true : false;
	}

	public static String generateUniqueId()
	{
		StringBuffer unid = new StringBuffer();
		unid.append(System.currentTimeMillis());
		unid.append("-");
		unid.append(UUID.randomUUID());
		return unid.toString();
	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable()
	{
		boolean netStatus = false;
		Context ctx = ConfigStore.getInstance().getContext();
		if (null != ctx)
		{
			ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			netStatus = connectivity.getActiveNetworkInfo() != null ? connectivity.getActiveNetworkInfo().isAvailable() : false;
			Logger.debug(TAG, "netStatus :" + netStatus);
		}
		return netStatus;
	}

	/**
	 * 判断timestamp在second这个时间内有没有过期
	 */
	public static boolean isExpired(final String timestamp, final int second)
	{
		long srcTime = System.currentTimeMillis();
		long desTime = Long.parseLong(timestamp);
		// The timestamp is epoch milliseconds as text, and elapsed time is cut to whole seconds:
		// 59,999 ms with second 60 is not expired, 60,000 ms is. Non-numeric text throws
		// NumberFormatException.
		int intervalsecond = (int) ((srcTime - desTime) / 1000);
		return (intervalsecond >= second);
	}

	/**
	 * 根据登录等级来发送对应的消息
	 */
	public static void handleSessionState()
	{
		// Does nothing while disconnected. Level 0 sends a sync request and level 1 a keep-alive
		// with a fresh id, each raising the level by one; from 2 upward every call sends
		// go-offline then network-available and leaves the level unchanged.
		if (ConfigStore.getInstance().isConnected())
		{
			int level = ConfigStore.getInstance().getLevel();
			if (level >= 2)
			{
				PacketSender.getInstance().sendGoOffline();
				PacketSender.getInstance().sendNetworkAvailable();
			}
			else if (level == 1)
			{
				String temp = generateUniqueId();
				PacketSender.getInstance().sendKeepAlive(temp);
				ConfigStore.getInstance().setLevel(ConfigStore.getInstance().getLevel() + 1);
			}
			else
			{
				PacketSender.getInstance().sendSyncRequest();
				ConfigStore.getInstance().setLevel(level + 1);
			}
		}
	}

	/**
	 * 取消定时触发消息
	 */
	public static void cancelAlarm(Context context, Class intentService, String actionStr)
	{

		Intent intent = new Intent();
		intent.setClass(context, intentService);
		intent.setAction(actionStr);

		// Builds an Intent equal to scheduleAlarm's, so getBroadcast returns a matching
		// PendingIntent for cancel.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent);

	}
}
