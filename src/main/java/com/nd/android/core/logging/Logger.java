/*
 * Wraps android.util.Log. Each level method finds the first stack frame outside Thread and Logger
 * and prefixes "[ File:line method ] - " to the message. When the tag is null or empty, it uses
 * the caller's class name as the tag. The private instance exists only to run getCallerInfo.
 * defaultTag is shared static state, overwritten on every call. The level methods with a Throwable
 * are static synchronized, so the frame lookup, the defaultTag update and the tag fallback happen
 * under one Logger.class lock.
 */
package com.nd.android.core.logging;

import android.text.TextUtils;
import android.util.Log;

/**<p>Title: Logger.java </p>
 * <p>Description: 日志工具，在消息前附加调用者位置 </p>
 * 
 */
public class Logger {
	// 默认日志tag，记录最近一次调用者类名
	public static String defaultTag = "";

	/**
	 * Created lazily by getInstance. That method is reached only from the synchronized level
	 * methods, so creation happens under the class lock.
	 */
	private static Logger instance = null;

	/** 获取实例 **/
	private static Logger getInstance() {
		if (Logger.instance == null) {
			Logger.instance = new Logger();
		}
		return Logger.instance;
	}

	/**
	 * <p>Description: 获取调用者位置 </p>
	 * 
	 * @return 调用者位置
	 */
	private String getCallerInfo() {
		// Example: MyActivity.onCreate calls debug(tag, msg). The frames include
		// Thread.getStackTrace, Logger.getCallerInfo and both debug overloads, and the filter
		// skips all of them. The first kept frame is onCreate, giving "[ MyActivity.java:42
		// onCreate ]".
		StackTraceElement[] traces = Thread.currentThread().getStackTrace();
		if (traces != null) {
			for (StackTraceElement e : traces) {
				if (!e.isNativeMethod() && !e.getClassName().equals(Thread.class.getName())
						&& !e.getClassName().equals(getClass().getName())) {
					// Set as a side effect before the level method checks its tag, so an empty tag
					// takes this call's caller, not an earlier one's.
					defaultTag = e.getClassName();
					return "[ " + e.getFileName() + ":" + e.getLineNumber() + " " + e.getMethodName() + " ]";
				}
			}
		}
		// Reached when every frame is filtered out; the message is then logged with no prefix.
		return null;
	}

	/**
	 * <p>Description: 调试日志方法 </p>
	 */
	public static void debug(String tag, String msg) {
		// Passes a null Throwable so the three-argument overload chooses the Log.d form without
		// one.
		Logger.debug(tag, msg, null);
	}

	/**
	 * <p>Description: 调试日志方法 </p>
	 */
	public static synchronized void debug(String tag, String msg, Throwable t) {
		String callerInfo = Logger.getInstance().getCallerInfo();
		if (callerInfo != null) {
			msg = new StringBuilder(callerInfo).append(" - ").append(msg).toString();
		}
		// TextUtils.isEmpty treats null and "" alike; both fall back to the caller's class name.
		if (TextUtils.isEmpty(tag)) {
			tag = Logger.defaultTag;
		}
		if (t == null) {
			Log.d(tag, msg);
		} else {
			Log.d(tag, msg, t);
		}
	}

	/**
	 * <p>Description: 错误日志方法 </p>
	 */
	public static void error(String msg) {
		// Always passes a null tag, so the tag is always the caller's class name.
		Logger.error(null, msg);
	}

	/**
	 * <p>Description: 错误日志方法 </p>
	 */
	public static void error(String tag, String msg) {
		Logger.error(tag, msg, null);
	}

	/**
	 * <p>Description: 错误日志方法 </p>
	 */
	public static synchronized void error(String tag, String msg, Throwable t) {
		// Same steps as the three-argument debug method, logged through Log.e.
		String callerInfo = Logger.getInstance().getCallerInfo();
		if (callerInfo != null) {
			msg = new StringBuilder(callerInfo).append(" - ").append(msg).toString();
		}
		if (TextUtils.isEmpty(tag)) {
			tag = Logger.defaultTag;
		}
		if (t == null) {
			Log.e(tag, msg);
		} else {
			Log.e(tag, msg, t);
		}
	}

	/**
	 * <p>Description: 消息日志方法 </p>
	 */
	public static void info(String tag, String msg) {
		Logger.info(tag, msg, null);
	}

	/**
	 * <p>Description: 消息日志方法 </p>
	 */
	public static synchronized void info(String tag, String msg, Throwable t) {
		// Same steps as the three-argument debug method, logged through Log.i.
		String callerInfo = Logger.getInstance().getCallerInfo();
		if (callerInfo != null) {
			msg = new StringBuilder(callerInfo).append(" - ").append(msg).toString();
		}
		if (TextUtils.isEmpty(tag)) {
			tag = Logger.defaultTag;
		}
		if (t == null) {
			Log.i(tag, msg);
		} else {
			Log.i(tag, msg, t);
		}
	}

	/**
	 * <p>Description: 详细日志方法 </p>
	 */
	public static void verbose(String tag, String msg) {
		Logger.verbose(tag, msg, null);
	}

	/**
	 * <p>Description: 详细日志方法 </p>
	 */
	public static synchronized void verbose(String tag, String msg, Throwable t) {
		// Same steps as the three-argument debug method, logged through Log.v.
		String callerInfo = Logger.getInstance().getCallerInfo();
		if (callerInfo != null) {
			msg = new StringBuilder(callerInfo).append(" - ").append(msg).toString();
		}
		if (TextUtils.isEmpty(tag)) {
			tag = Logger.defaultTag;
		}
		if (t == null) {
			Log.v(tag, msg);
		} else {
			Log.v(tag, msg, t);
		}
	}

	/**
	 * <p>Description: 警告日志方法 </p>
	 */
	public static void warn(String tag, String msg) {
		Logger.warn(tag, msg, null);
	}

	/**
	 * <p>Description: 警告日志方法 </p>
	 */
	public static synchronized void warn(String tag, String msg, Throwable t) {
		// Same steps as the three-argument debug method, logged through Log.w.
		String callerInfo = Logger.getInstance().getCallerInfo();
		if (callerInfo != null) {
			msg = new StringBuilder(callerInfo).append(" - ").append(msg).toString();
		}
		if (TextUtils.isEmpty(tag)) {
			tag = Logger.defaultTag;
		}
		// A non-null Throwable goes to the three-argument Log.w, which appends its stack trace to
		// the entry.
		if (t == null) {
			Log.w(tag, msg);
		} else {
			Log.w(tag, msg, t);
		}
	}
}
