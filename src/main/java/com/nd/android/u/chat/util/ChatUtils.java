package com.nd.android.u.chat.util;

/**
 * Checks the chat screens make before offering an action.
 */
public class ChatUtils {
	/**
	 * Collected pictures are kept on external storage, so the add cell of the collection grid is
	 * offered only while it is mounted.
	 */
	public static boolean canAddImage() {
		return StorageUtils2.isExternalStorageMounted();
	}
}
