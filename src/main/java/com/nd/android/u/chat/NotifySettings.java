package com.nd.android.u.chat;

/**
 * The chat notification switches NotificationHelper reads: notify at all, play the sound, vibrate,
 * and show the pop-up message window while another application is in front.
 */
public class NotifySettings {
	public static boolean notifyEnabled = true;
	public static boolean soundEnabled = true;
	public static boolean vibrateEnabled = true;
	public static boolean popupEnabled = true;
}
