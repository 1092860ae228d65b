/*
 * Static entry point for usage tracking. startAnalytics starts a background HandlerThread and
 * stores the user id. logAction then queues work on that thread: a BehaviorCleanupTask for the
 * current city and an ActionLogTask. Tasks posted to that handler run one at a time in the order
 * they were posted. trackEvent forwards to StatsAgent without using the thread.
 */
package com.nd.tq.home.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.nd.stats.agent.StatsAgent;
import com.nd.tq.home.util.LocationHelper;
import com.nd.tq.home.web.TaoBaoWebView;

public class Analytics {

	/**
	 * Read by ActionLogTask when it runs, so a later startAnalytics call changes the uid of tasks
	 * still waiting in the queue.
	 */
	static String userId;

	private static String statsKey;

	public static int defaultLimit = 10;

	/**
	 * @param context
	 * @param words
	 *            搜索关键字
	 * @param is3D
	 *            判断是否是3D淘宝搜索
	 * @param category
	 *            统计项目
	 * @param action
	 *            统计参数
	 * @param label
	 *            统计参数
	 */
	public static void launchTaobaoSearch(Context context, String words,
			boolean is3D, String category, String action, String label) {
		Uri uri = null;
		Intent intent = new Intent();

		PackageInfo info = null;
		// If the package is not installed, info stays null and the in-app web page branch below is
		// used.
		try {
			info = context.getPackageManager().getPackageInfo(
					"com.taobao.taobao", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Percent-encodes the words for the query string; for example "sofa bed" becomes
		// "sofa%20bed".
		words = Uri.encode(words);
		String url = "http://s.m.taobao.com/h5?catmap=50008164&q=" + words;
		// Only an installed app with versionCode 102 or higher gets a VIEW intent aimed at its
		// package. A missing app or an older version falls back to the web activity, which also
		// receives the is3D flag.
		if (info != null && info.versionCode >= 102) {
			url = "http://s.m.taobao.com/search.htm?catmap=50008164&q="
					+ words;
			uri = Uri.parse(url);
			intent.setPackage("com.taobao.taobao");
			intent.setAction("android.intent.action.VIEW");
			intent.setData(uri);
		} else {
			intent.setClass(context, TaoBaoWebView.class);
			intent.putExtra("URL", url);
			intent.putExtra("is3D", is3D);
		}
		context.startActivity(intent);
		// Runs after startActivity, so if starting the activity throws, no event is recorded.
		trackEvent(category, action, label);
	}

	private static Handler analyticsHandler;

	/**
	 * Each call starts a new thread and replaces the handler. It must run before logAction, which
	 * drops actions while the handler is null.
	 */
	public static void startAnalytics(String userId, String statsKey) {
		HandlerThread handlerThread = new HandlerThread("Analytics Thread");
		handlerThread.start();
		analyticsHandler = new Handler(handlerThread.getLooper());
		Analytics.userId = userId;
		Analytics.statsKey = statsKey;
	}

	public static void trackEvent(String category, String action, String label) {
		StatsAgent.getInstance().onEvent(category, action, label);
	}

	/**
	 * With a cached location, the city is posted at once. Otherwise CityLocationListener posts it
	 * later, which can put the cleanup after the ActionLogTask queued by logAction.
	 */
	private static void requestCity() {

		if(LocationHelper.getLastLocation() != null) {
			postCity(LocationHelper.getLastLocation().getCity());
		}
		else {
			LocationHelper.requestLocation(new CityLocationListener());
		}
	}

	/**
	 * Needs analyticsHandler to be set; CityLocationListener also calls this from its location
	 * callback.
	 */
	static void postCity(String city) {
		analyticsHandler.post(new BehaviorCleanupTask(city));
	}

	public static void logAction(String action, String content) {
		if(analyticsHandler == null) {
			return;
		}

		requestCity();

		// Queued after requestCity, so with a cached location the cleanup task runs before this
		// insert.
		analyticsHandler.post(new ActionLogTask(action, content));
	}
}
