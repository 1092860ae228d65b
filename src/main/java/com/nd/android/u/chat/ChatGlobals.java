package com.nd.android.u.chat;

import android.content.Context;

import com.nd.android.u.chat.audio.AudioDownloadManager;
import com.nd.android.u.chat.audio.DownloadManager2;
import com.nd.android.u.chat.db.UDatabase;
import com.nd.android.u.chat.image.BitmapLoader;
import com.nd.android.u.chat.image.ImageManager;
import com.nd.android.u.chat.image.UploadManager;
import com.nd.android.u.chat.model.MessageInfo;

/**
 * Process-wide state of the chat module: the application context (set by init at start), the
 * logged-in user and session (set by the app's GlobalVariable), the conversation on screen, and
 * the image cache, loader and upload queue the chat screens share.
 */
public class ChatGlobals {
	private static ChatGlobals instance = null;

	public static Context appContext;
	public static long userId;
	public static String userName;
	public static String nickName;
	public static String sessionId;
	public static String sessionToken;
	public static String deviceId;
	public static boolean loggedIn;
	/** The conversation shown in the foreground, or null. */
	public static MessageInfo chatSettings;

	private static ImageManager messageCenter;
	private static BitmapLoader dataHelper;
	private static UploadManager contactCache;

	public static synchronized ChatGlobals getInstance() {
		if (instance == null) {
			instance = new ChatGlobals();
		}
		return instance;
	}

	/**
	 * Runs on the main thread at start: opens the chat database (91uchat.cfg) the record DAOs use,
	 * and builds the audio download and upload managers and the image loader so that their
	 * Handlers bind to the main Looper.
	 */
	public static void init(Context context) {
		appContext = context;
		UDatabase.getInstance(context);
		AudioDownloadManager.getInstance();
		DownloadManager2.getInstance();
		getDataHelper();
	}

	public static String getPackageName() {
		return appContext == null ? "" : appContext.getPackageName();
	}

	public static synchronized ImageManager getMessageCenter() {
		if (messageCenter == null) {
			messageCenter = getDataHelper().getCache();
		}
		return messageCenter;
	}

	public static synchronized BitmapLoader getDataHelper() {
		if (dataHelper == null) {
			dataHelper = new BitmapLoader();
		}
		return dataHelper;
	}

	public static synchronized UploadManager getContactCache() {
		if (contactCache == null) {
			contactCache = new UploadManager();
		}
		return contactCache;
	}

	/** Forgets the session (logout); the user stays known until clearUserData. */
	public static void clearSession() {
		sessionId = null;
		sessionToken = null;
		deviceId = null;
		loggedIn = false;
		chatSettings = null;
		if (messageCenter != null) {
			messageCenter.clearMemoryCache();
		}
	}

	public static void clearUserData() {
		userId = 0;
		userName = null;
		nickName = null;
	}
}
