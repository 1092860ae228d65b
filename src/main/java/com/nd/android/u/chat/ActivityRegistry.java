package com.nd.android.u.chat;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screens that are open (chat.ui.BaseActivity registers itself in onCreate and leaves in
 * onDestroy).
 */
public class ActivityRegistry {
	private static final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized void register(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public static synchronized void unregister(Activity activity) {
		activities.remove(activity);
	}
}
