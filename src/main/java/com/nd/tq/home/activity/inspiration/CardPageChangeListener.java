/*
 * Drives a parallax effect and page bookkeeping for InspirationFragment's card pager. While the
 * pager scrolls, it shifts the main layout of the current page and of its neighbours by half the
 * scroll offset. When a page is selected, it stores the index in host.pageIndex and then calls
 * flipText, bindCommentList, bindCommentRow and the host's onPageSelected, in that order.
 */
package com.nd.tq.home.activity.inspiration;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.tq.home.R;

class CardPageChangeListener implements ViewPager.OnPageChangeListener {

	CardPageChangeListener(InspirationFragment host) {
		this.host = host;
	}

	final InspirationFragment host;

	private View currentView, prevView, nextView;

	@SuppressLint("NewApi")
	@Override
	public void onPageScrollStateChanged(int state) {

		if (state == ViewPager.SCROLL_STATE_DRAGGING) {

			currentView = null;
			prevView = null;
			nextView = null;

		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPx) {

		// No pages means nothing to translate. host.pageViews must hold View objects.
		if (host.pageViews == null || host.pageViews.size() <= 0) {
			return;
		}

		currentView = ((View) host.pageViews.get(position))
				.findViewById(R.id.page_main_layout);
		prevView = position - 1 > -1 ? ((View) host.pageViews.get(position - 1))
				.findViewById(R.id.page_main_layout) : null;
		nextView = position + 1 < host.pageViews.size() ? ((View) host.pageViews
				.get(position + 1))
				.findViewById(R.id.page_main_layout) : null;

		// Example: positionOffsetPx 300 gives a distance of 150; a 1080-wide next page starts at
		// -540 and is moved to -390, so it slides in at half the scroll speed.
		int distance = positionOffsetPx / 2;
		currentView.setTranslationX(distance);
		if (nextView != null) {

			nextView.setTranslationX(-nextView.getWidth() / 2 + distance);
		}
		if (prevView != null) {
			prevView.setTranslationX(distance);
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onPageSelected(int position) {

		currentView = null;
		prevView = null;
		nextView = null;

		host.pageIndex = position;

		host.flipText(host.pageCountText);

		host.bindCommentList(host.pageIndex, host.goodsList);
		host.bindCommentRow(host.pageIndex);

		host.onPageSelected(host.pageIndex);
	}
}
