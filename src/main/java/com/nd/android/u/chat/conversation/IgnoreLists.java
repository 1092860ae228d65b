/*
 * Holds two shared static name lists, one of names to filter out and one of names to keep.
 * isIgnored checks only the filter list, and clearAll empties both.
 */
package com.nd.android.u.chat.conversation;

import java.util.ArrayList;
import java.util.List;

public class IgnoreLists {

	/**
	 * 需要过滤的活动应用id的集合
	 */
	public static List ignoredNames = new ArrayList();
	
    /**
     * 需要保留的活动应用id的集合
     */
	public static List reservedNames = new ArrayList();

	public static void clearAll() {
		ignoredNames.clear();
		reservedNames.clear();
	}

	public static boolean isIgnored(String s) {
		return ignoredNames.contains(s);
	}
}
