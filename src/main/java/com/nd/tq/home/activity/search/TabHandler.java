/*
 * Main-thread handler for bottom-tab requests from MainMenuActivity. What 1 hides the bottom bar
 * and 2 shows it. What 3 records a statistic for tab 1 and switches to tab 1 without its second
 * option. Other values are ignored.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;
import android.os.Message;

/**
 * 底部选项卡相关逻辑处理句柄。
 */
class TabHandler extends Handler {
	
	final MainMenuActivity activity;
	
	TabHandler(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// 隐藏底部选项
			activity.setBottomBarVisible(false);

			break;
		case 2:
			// 显示底部选项
			activity.setBottomBarVisible(true);

			break;
		case 3:
            activity.reportTabStat(1);
			activity.showTab(1, false);

			break;
		default:
	}
	}
	
}
