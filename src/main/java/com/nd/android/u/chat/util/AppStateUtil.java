package com.nd.android.u.chat.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Whether the pop-up message window may show: it is held back while one of this application's own
 * activities is in front, where the chat screens show the message themselves.
 */
public class AppStateUtil {
	public static boolean isPopupBlocked(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return false;
		}
		return context.getPackageName().equals(tasks.get(0).topActivity.getPackageName());
	}
}
