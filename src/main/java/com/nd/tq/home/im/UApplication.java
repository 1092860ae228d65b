/*
 * Application subclass that, when the process starts, stores the static application context, opens
 * the two database managers, initializes the user cache and the task scheduler, registers the
 * chat-SDK hooks and starts ReceiveMessageService. getAppContext is used across the package and
 * returns null until onCreate has run initApp.
 */
package com.nd.tq.home.im;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.manager.contact.ActivityTracker;
import com.nd.android.u.chat.conversation.navigation.ChatNavigator;
import com.nd.android.u.chat.conversation.contact.ContactManager;
import com.nd.android.u.chat.message.MessageDispatcher;
import com.nd.android.u.chat.image.FaceDisplay;
import com.nd.tq.home.util.PreferenceUtils;
import com.nd.tq.home.im.cache.UserCache;
import com.nd.tq.home.im.listener.impl.ContactDataImpl;
import com.nd.tq.home.im.listener.impl.FriendAddCallback;
import com.nd.tq.home.im.listener.impl.ImageLoaderImpl;
import com.nd.tq.home.im.listener.impl.IntentRouterImpl;
import com.nd.tq.home.im.listener.impl.SessionStateImpl;
import com.nd.tq.home.im.store.AnalyticsDbManager;
import com.nd.tq.home.im.store.UapDbManager;

public class UApplication extends Application {
	private static Context appContext = null;
	private static UApplication application = null;
	private static UapDbManager imManager;
	private static AnalyticsDbManager pushManager;

	private void initApp() {
		// The static fields are set first because initChatSdk and the started service both read
		// appContext, and initChatSdk also reads application.
		application = this;
		appContext = getApplicationContext();
		imManager = UapDbManager.getInstance(this);
		pushManager = AnalyticsDbManager.getInstance(this);
		AnalyticsDbManager.getDatabase(true);
		UserCache.getInstance();

		// Creates the scheduler here if nothing has created it yet, so its result handler binds to
		// the main thread's looper during onCreate.
		TaskScheduler.getInstance();
		initChatSdk();
		startService(new Intent(appContext, ReceiveMessageService.class));
	}

	/**
	 * Registers the chat-SDK hooks. The screens call it again when they stop; every hook is set
	 * anew, none is added twice.
	 */
	public static void initChatSdk() {
		ChatGlobals.init(appContext);

		ContactManager.getInstance().setProvider(new ContactDataImpl());

		ActivityTracker.getInstance().register(new FriendAddCallback());

		ActivityTracker.getInstance().register(new SessionStateImpl());

		ChatNavigator.getInstance().setListener(new IntentRouterImpl());

		FaceDisplay.provider = new ImageLoaderImpl();

		// PushNotifier is given the application instance that initApp stored.
		MessageDispatcher.getInstance().register(new PushNotifier(application));
	}

	/**
	 * Resets the offline flag and the unread push count in preferences, then closes both database
	 * managers if they were opened.
	 */
	public static void clearPushState() {
		PreferenceUtils.putBoolean(appContext, "impush_offline", false);
		PreferenceUtils.putInt(appContext, "msg_impush_num", 0);

		if (imManager != null) {
			imManager.close();
		}
		if (pushManager != null) {
			pushManager.close();
		}
	}

	public static Context getAppContext() {
		return appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initApp();
	}
}
