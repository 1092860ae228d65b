/*
 * Tracks which friend row is slid open. When a SlideView reports action 2, the previously open
 * view, if it is a different one, is shrunk, and the reporting view becomes the adapter's
 * openSlide.
 */
package com.nd.tq.home.im.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;

import com.nd.android.chat.ui.widge.SlideView;
import com.nd.android.chat.ui.widge.ViewActionListener;

/**
 * 列表项滑动状态改变
 */
class SlideStateListener implements ViewActionListener {
	final FriendsAdapter adapter;

	SlideStateListener(FriendsAdapter adapter){
		this.adapter = adapter;
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	public void onItemAction(View v, int action) {			
		// 打开新项时收起已打开的项
		if (action == 2) {
			if (adapter.openSlide != null && adapter.openSlide != v)
				adapter.openSlide.shrink();
			// If the same view reports again it is only re-recorded, not shrunk.
			adapter.openSlide = (SlideView) v;
		}
	}
	
}
