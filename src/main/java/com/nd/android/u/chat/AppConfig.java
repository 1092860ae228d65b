package com.nd.android.u.chat;

/**
 * Switches of the chat screens: the camera is open for a picture (chat.ui.ChatActivity), the
 * conversation list hides the inherited header and shows its own title bar
 * (chat.ui.RecentContactActivity).
 */
public class AppConfig {
	public static boolean isCameraOpen = false;
	public static boolean hideHeader = false;
}
