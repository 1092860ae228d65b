package com.nd.android.u.chat.util;

import android.content.Context;
import android.content.Intent;

/**
 * Leaves a chat screen for the host application's own start screen.
 */
public class AppNavigator {
	public static void navigateHome(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
