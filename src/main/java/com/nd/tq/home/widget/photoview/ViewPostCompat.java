/*
 * Runs an action on a view's queue: on API 16 and later through PostHelper.postOnAnimation, and
 * below that by posting it with a 16 ms delay.
 */
package com.nd.tq.home.widget.photoview;

import android.os.Build;
import android.view.View;

public class ViewPostCompat {

	/**
	 * 消息post到UI线程兼容
	 */
	public static void postCompat(View v, Runnable action) {
		if (Build.VERSION.SDK_INT >= 16) {
			// 使用高版本Post
			PostHelper.postOnAnimation(v, action);
		} else {
			//使用低版本Post
			v.postDelayed(action, 16);
		}
	}
}
