/*
 * One-shot global layout listener: it caches the header's measured height and FrameLayout params
 * on the fragment, gives the list's first child that height so the first row takes up the header's
 * space, then unregisters itself.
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
class InspirationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final InspirationSearchFragment fragment;

	InspirationLayoutListener(InspirationSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		fragment.headerHeight = fragment.headerView.getHeight();
		// The cast requires the header's parent to be a FrameLayout; HeaderOffsetAnimation later
		// moves the header through this params object's topMargin.
		fragment.headerLayoutParams = (FrameLayout.LayoutParams) fragment.headerView.getLayoutParams();
		// 添加头部空白
		View view = fragment.listView.getChildAt(0);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = fragment.headerHeight;
		view.setLayoutParams(params);
		// removeOnGlobalLayoutListener exists from API 16 on, and older releases use the
		// deprecated name. Removing the listener stops the resizing from repeating on every later
		// layout pass.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			fragment.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			fragment.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}
}
