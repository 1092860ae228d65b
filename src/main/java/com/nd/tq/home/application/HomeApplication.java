/*
 * Application object that sets up shared services at startup and handles app-wide concerns.
 * onCreate stores the instance for the static getters and configures the image loader, session
 * preferences, sharing, logging, and the map and stats SDKs. It also installs itself as the
 * default uncaught-exception handler. initChannel starts ConfigFetchThread, whose result reaches
 * handleVersionUpdate either at once or, through pendingConfig, at the next setVisible(true).
 * Static helpers manage one shared progress dialog and build share payloads.
 */
package com.nd.tq.home.application;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.SDKInitializer;
import com.nd.android.u.chat.ui.dialog.LoadingDialog;
import com.nd.jni.NDLogReporter;
import com.nd.tq.home.activity.search.MainActivity;
import com.nd.tq.home.activity.search.UpdateActivity;
import com.nd.tq.home.config.AppState;
import com.nd.tq.home.im.UApplication;
import com.nd.tq.home.im.ui.friend.ExitDialog;
import com.nd.tq.home.util.PreferenceStore;
import com.nd.tq.home.util.PreferenceUtils;
import com.nd.tq.home.util.file.PrefsStore;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeApplication extends UApplication implements
		Thread.UncaughtExceptionHandler {

	private static HomeApplication instance = null;
	public static PreferenceStore sessionManager = null;
	public static String shareFileName = "shareFile";
	public static boolean debugMode = false;
	// The design-request campaign is over: its entries show a notice instead.
	public static boolean seekingDesignActive = false;
	public static boolean firstLaunch = true;
	public static boolean inForeground = false;
	public static boolean sharing = false;
	/**
	 * Single dialog shared by showProgressDialog and dismissProgressDialog; it keeps the Context
	 * it was first built with until dismissProgressDialog clears it.
	 */
	public static LoadingDialog progressDialog;
	private LoadingDialog overlayDialog;

	// Log and analytics server; the "home.server.log" setting points it elsewhere.
	private final String serverHost = System.getProperty("home.server.log", "203.0.113.10");
	private final Short serverPort = 5801;
	private final String deviceInfo = "android_" + Build.MODEL + "_"
			+ Build.VERSION.RELEASE;

	public String baseLogInfo;
	private Handler mainHandler = new Handler();
	/**
	 * Set through setVisible; ConfigApplyTask reads it to choose between applying a config now and
	 * parking it in pendingConfig.
	 */
	boolean visible;
	public boolean ready = false;
	/**
	 * Update config that arrived while not visible; setVisible(true) applies it once and then
	 * clears it.
	 */
	JSONObject pendingConfig;

	public static HomeApplication getInstance() {
		return instance;
	}

	/**
	 * The running application under the name other callers use; null before onCreate.
	 */
	public static HomeApplication initApp() {
		return instance;
	}

	/**
	 * The application context under the name other callers use; null before onCreate.
	 */
	public static Context getContext() {
		return UApplication.getAppContext();
	}

	/**
	 * Returns the JSON text after a fixed marker prefix; url goes under image_url, and a null
	 * argument leaves its key out.
	 */
	public static String buildShareInfo(int flag, String guid, String name,
			String price, String url, String des, String loadUrl, String type) {
		JSONObject json = new JSONObject();
		try {
			json.put("flag", flag);
			json.put("guid", guid);
			json.put("des", des);
			json.put("name", name);
			json.put("price", price);
			json.put("image_url", url);
			json.put("loadUrl", loadUrl);
			json.put("type", type);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String shareInfo = "#99_share_info#"
				+ json.toString();
		return shareInfo;
	}

	/**
	 * Disk cache in the app's own cache directory with MD5 file names and no size limit, ten
	 * threads two steps below normal priority, newest requests first, and one decoded size per
	 * image in memory.
	 */
	public static void initImageLoader(Context context) {
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"91homecache/Cache");
		Log.d("cacheDir", cacheDir.getPath());
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(10)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCache(new UnlimitedDiskCache(cacheDir)) // 自定义缓存路径
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * The dialog is built only when none exists, so msg and context take effect only on first use;
	 * a dialog already showing is cancelled and shown again.
	 */
	public static void showProgressDialog(Context context, String msg) {
		if (progressDialog == null) {
			if (TextUtils.isEmpty(msg)) {
				progressDialog = new LoadingDialog(context);
			} else {
				progressDialog = new LoadingDialog(context, msg);
			}
		}
		if (progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		progressDialog.show();
	}

	/**
	 * An installed versionCode below force_update_version_code opens UpdateActivity with
	 * mustUpdate true; otherwise one below version_code opens it with mustUpdate false; both cases
	 * need a non-empty apk. Example: installed 5, force 6, version 7 gives a forced update; force
	 * 3 and version 7 give an optional one. Missing codes read as -1 and never trigger. share_url
	 * is stored under apkurl whenever info is present.
	 */
	void handleVersionUpdate(JSONObject info) {
		// 版本更新
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(
					getApplicationContext().getPackageName(), 0);

			int ver = pi.versionCode;
			if (info != null) {
				int remoteVersion = info.optInt("version_code", -1);
				String remoteVersionName = info.optString("version_name");
				String apkUrl = info.optString("apk");
				String shareUrl = info.optString("share_url");
				PreferenceUtils.putString(getApplicationContext(),
						"apkurl", shareUrl);
				if (ver < info.optInt("force_update_version_code", -1)
						&& !TextUtils.isEmpty(apkUrl)) {
					// NEW_TASK is required because the activity is started from the application
					// context, not from an activity.
					startActivity(new Intent(getApplicationContext(),
							UpdateActivity.class).putExtra("mustUpdate",
							true).putExtra("apkurl", apkUrl)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				} else {
					if (ver < remoteVersion && !TextUtils.isEmpty(apkUrl)) {
						startActivity(new Intent(getApplicationContext(),
								UpdateActivity.class).putExtra("mustUpdate",
								false).putExtra("apkurl", apkUrl)
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					}
				}
			}
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * A missing CHANNLEID key throws inside the try, so the channel stays empty, but the config
	 * fetch still starts.
	 */
	private void initChannel() {
		// Bound to the thread running onCreate, so ConfigApplyTask runs back on that thread.
		final android.os.Handler handler = new android.os.Handler();
		String channel = "";
		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				channel = appInfo.metaData.get("CHANNLEID").toString();
				com.stats.agent.ChannelConfig.setChannel(channel);
			}
		} catch (Exception err) {
			err.printStackTrace();
		}

		new ConfigFetchThread(this, channel, handler).start();
	}

	private void initLogReporter() {
		NDLogReporter.setCacheFile(getFilesDir().getAbsolutePath()
				+ File.separator + "log.txt");
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(),
					0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If the version lookup failed, versionName is empty and the info ends in an underscore,
		// e.g. android_<model>_<release>_.
		baseLogInfo = deviceInfo + "_" + versionName;
		NDLogReporter.setBaseInfo("GUEST", baseLogInfo);
		NDLogReporter.setLogLevel(1, 4);
		NDLogReporter.setServerInfo(serverHost, serverPort);
	}

	// 通过主线程Handler延后启动Activity
	public void startActivityDeferred(Class activityClass, Bundle bundle) {
		mainHandler.post(new StartActivityTask(this, activityClass, bundle));
	}

	/**
	 * Each call re-runs the analytics init, using the log host on port 5984; a null uid is sent as
	 * the text "null".
	 */
	public void trackLaunch(Long uid) {
		com.nd.analytics.core.AnalyticsAgent.getInstance().init(UApplication.getAppContext(), serverHost, 5984, 5);
		com.nd.analytics.core.AnalyticsAgent.getInstance().setUserId(uid + "");
		com.nd.analytics.core.AnalyticsAgent.getInstance().onEvent("bh.open", "enter", "application");
	}

	/**
	 * A parked config is applied and cleared only on a true call, so it runs once; a false call
	 * only records the state.
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;

		if (visible && this.pendingConfig != null) {
			this.handleVersionUpdate(this.pendingConfig);
			this.pendingConfig = null;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the other setup steps so the static getters already return this while they
		// run.
		instance = this;
		AppState.initAppState(this);
		initImageLoader(getApplicationContext());
		Thread.setDefaultUncaughtExceptionHandler(this);
		sessionManager = new PreferenceStore(this, shareFileName);
		ShareSDK.initSDK(this);
		overlayDialog = new LoadingDialog(this);
		overlayDialog.setCanceledOnTouchOutside(false);
		overlayDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		initChannel();
		initLogReporter();
		SDKInitializer.initialize(this);
		com.stats.agent.StatsAgent.init(this);

		// A random UUID is stored under app_uuid only when none exists, so later starts keep the
		// first one.
		PrefsStore prefs = new PrefsStore();
		String uuid = prefs.getText("app_uuid", null);
		if(uuid == null) {
			prefs.putString("app_uuid", UUID.randomUUID().toString());
		}
	}
	
	@Override
	public void onTerminate() {	
		super.onTerminate();
		ShareSDK.stopSDK(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();

		NDLogReporter.log(5, "HomeApplication",
				"Exception: " + Log.getStackTraceString(ex));

		PreferenceUtils.putBoolean(this, "uncaughtex", true);
		ExitDialog.exitApplication();
		final Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

}
