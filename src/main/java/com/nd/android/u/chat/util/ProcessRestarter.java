package com.nd.android.u.chat.util;

import android.content.Context;
import android.content.Intent;

/**
 * Starts a package's launcher screen afresh and ends this process, for the system broadcast
 * that asks the app to restart.
 */
public class ProcessRestarter {
	public static void restart(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
