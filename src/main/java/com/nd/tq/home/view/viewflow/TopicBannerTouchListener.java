package com.nd.tq.home.view.viewflow;

import android.view.MotionEvent;

/**
 * 触摸事件监听，手指按下停止翻页，松开后开始翻页
 */
class TopicBannerTouchListener implements TouchEventListener {
	/**
	 * Only DOWN, UP and CANCEL change state. Any other action leaves auto scrolling as it was.
	 */
	final TopicBanner banner;

	TopicBannerTouchListener(TopicBanner topicBanner) {
		banner = topicBanner;
	}

	@Override
	public void onTouch(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			TopicBanner.setPaused(true);
			banner.stopAutoScroll();
			break;
		// Restarting waits a full interval before the next turn.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			TopicBanner.setPaused(false);
			banner.startAutoScroll();
			break;
		}
	}

}
