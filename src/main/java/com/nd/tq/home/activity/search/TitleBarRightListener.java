/*
 * Title-bar right-button handler for MsgCenterActivity. Depending on currentTab, it asks the
 * visible list fragment to show its clear dialog: MessageListFragment at index 0 or
 * NoticeListFragment at index 1.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import com.nd.tq.home.list.MessageListFragment;
import com.nd.tq.home.list.NoticeListFragment;

class TitleBarRightListener implements View.OnClickListener {
	
	final MsgCenterActivity activity;
	
	TitleBarRightListener(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        // The casts assume fragments holds these two types at indices 0 and 1. Any other tab value
        // does nothing.
        if (activity.currentTab == 0) { // 未读消息
        	MessageListFragment fragment = (MessageListFragment) activity.fragments.get(0);
			fragment.showClearDialog();
		} else if (activity.currentTab == 1) { // 通知
			NoticeListFragment fragment = (NoticeListFragment) activity.fragments.get(1);
			fragment.showClearAllDialog();
		}
	}
	
}
