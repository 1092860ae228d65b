/*
 * Click callback for the guide dialog's create button. It logs an analytics action and opens
 * QuickToolsActivity, taking the same path IconClickListener takes for the more icon.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.analytics.Analytics;

/**
 * 首次点击弹出指南对话框中的“创建新标记”按钮事件回调
 */
class GuideDialogCallback implements View.OnClickListener {

	final MainMenuActivity activity;
	
	GuideDialogCallback(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Analytics.logAction("12100005000", "");
		activity.startActivity(new Intent(activity, QuickToolsActivity.class));
	}

}
