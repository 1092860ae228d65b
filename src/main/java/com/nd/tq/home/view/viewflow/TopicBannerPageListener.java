/*
 * Page-change listener that records whether the last page change moved backward or forward. It
 * stores the result in the banner's `scrollDirection`, so auto-scroll keeps going the way the user
 * last swiped.
 */
package com.nd.tq.home.view.viewflow;

import android.support.v4.view.ViewPager;

class TopicBannerPageListener implements ViewPager.OnPageChangeListener {
	private int lastPosition;
	final TopicBanner banner;

	TopicBannerPageListener(TopicBanner topicBanner) {
		banner = topicBanner;
		// Starts from the same mid-range position `TopicBanner` selects first, so the first
		// forward change is not read as backward.
		lastPosition = banner.topics == null ? 0 : banner.topics.size() * 1000;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// For example, moving from 4000 to 3999 sets the direction to -1, and moving from 4000 to
		// 4001 sets it to +1.
		if (lastPosition > position) {
			banner.scrollDirection = -1;// 向左滑动
		} else {
			banner.scrollDirection = 1;
		}
		lastPosition = position;
	}
}
