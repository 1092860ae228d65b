/*
 * When the quick tools guide dialog is cancelled, a preference flag marks the guide's first
 * showing as done.
 */
package com.nd.tq.home.activity.search;

import android.content.DialogInterface;

import com.nd.tq.home.util.PreferenceUtils;

class QuickToolsCancelListener implements DialogInterface.OnCancelListener {
	final QuickToolsActivity activity;

	QuickToolsCancelListener(QuickToolsActivity activity) {
		this.activity = activity;
	}

	// 弹出框取消
	@Override
	public void onCancel(DialogInterface dialog) {
		// The activity's activity field serves as the context for the preference write.
		PreferenceUtils.putBoolean(activity.activity,
				"guidequicktoolsdialog_first", true); // 第一次快捷工具显示指引
	}
}
