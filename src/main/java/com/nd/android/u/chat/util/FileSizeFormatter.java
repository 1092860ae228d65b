package com.nd.android.u.chat.util;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

/**
 * Text helpers of the chat screens: null-safe display of names and message texts, file sizes
 * for humans, and the charset conversion of file keys.
 */
public class FileSizeFormatter {

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** The text to show: "" for null. */
	public static String format(String s) {
		return s == null ? "" : s;
	}

	/** A file size: 512B, 1.5K, 2.25M, 1.1G. */
	public static String format(long size) {
		DecimalFormat df = new DecimalFormat("#.##");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "K";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "M";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "G";
	}

	/** A name to show, without surrounding blanks; "" for null. */
	public static String formatName(String name) {
		return name == null ? "" : name.trim();
	}

	public static String convertCharset(String s, String fromCharset, String toCharset) {
		if (s == null) {
			return null;
		}
		try {
			return new String(s.getBytes(fromCharset), toCharset);
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
