/*
 * One-shot global layout listener: it stores the header's measured height as listOffset and its
 * FrameLayout params as containerParams, gives the list's first child that height, then removes
 * itself from the list's view tree observer.
 */
package com.nd.tq.home.activity.inspiration;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * layout监听器
 * 
 */
class TopicLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SpecialTopicActivity activity;

	TopicLayoutListener(SpecialTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.listOffset = activity.headerView.getHeight();
		
		// The cast requires the header's parent to be a FrameLayout.
		activity.containerParams = (FrameLayout.LayoutParams) activity.headerView.getLayoutParams();
		
		// 添加头部空白
		View view = activity.listView.getChildAt(0);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = activity.listOffset;
		view.setLayoutParams(params);
		// removeOnGlobalLayoutListener exists from API 16 on, and older releases use the
		// deprecated name. Removing the listener keeps the spacer from being resized on every
		// later layout pass.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			activity.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			activity.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}
}
