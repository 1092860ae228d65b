/*
 * Records the carousel's selected page and sets its direction to -1 after a move to a lower
 * position, otherwise 1, so auto-scroll follows the user's last swipe.
 */
package com.nd.tq.home.view.viewflow;

import android.support.v4.view.ViewPager;

class TopicPageChangeListener implements ViewPager.OnPageChangeListener {
    final TopicCarousel host;
	private int lastPosition;
	TopicPageChangeListener(TopicCarousel topicCarousel) {
		host = topicCarousel;
		// Starts at the carousel's initial position, items.size() * 1000, which the first
		// selection is compared against.
		lastPosition = host.items.size() * 1000;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
 
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	 
	@Override
	public void onPageSelected(int newPos) {
		if (lastPosition > newPos) {
			host.direction = -1;
		} else {
			host.direction = 1;
		}
		lastPosition = newPos;
		
	}


}
