/*
 * Shows short toasts: every method ends in show(Context, String), and each one taking an int first
 * turns that string resource id into its text through the context.
 */
package com.nd.android.u.chat.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the chat module and the app's screens, from a text or a string resource.
 */
public class ToastUtil {
	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A resource id that does not exist makes getString throw Resources.NotFoundException before
	 * any toast is made.
	 */
	public static void show(Context context, int textId) {
		show(context, context.getString(textId));
	}

	public static void showRes(Context context, int textId) {
		show(context, textId);
	}

	public static void showResource(Context context, int textId) {
		show(context, textId);
	}

	public static void showText(Context context, String text) {
		show(context, text);
	}

	public static void showToast(Context context, int textId) {
		show(context, textId);
	}

	public static void showToast(Context context, String text) {
		show(context, text);
	}

	public static void showToastText(Context context, String text) {
		show(context, text);
	}
}
