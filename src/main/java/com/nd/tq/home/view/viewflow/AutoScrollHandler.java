/*
 * Advances the banner's pager by its current scroll direction on each message, then reposts the
 * same message after the banner's interval. A single message therefore keeps the auto-scroll loop
 * running until it is removed.
 */
package com.nd.tq.home.view.viewflow;

import android.os.Handler;
import android.os.Message;

import com.nd.android.core.logging.Logger;

class AutoScrollHandler extends Handler {
	final TopicBanner banner;

	AutoScrollHandler(TopicBanner topicBanner) {
		banner = topicBanner;
	}

	@Override
	public void handleMessage(Message msg) {
		// While the static pause flag is set the page stays put, but the repost below still runs,
		// so the loop survives a pause.
		if (!TopicBanner.paused) {
			banner.viewPager.setCurrentItem(banner.viewPager.getCurrentItem()
					+ banner.scrollDirection);
			Logger.verbose("AdViewFilpper", "轮询到新的位置：" + banner.viewPager.getCurrentItem());
		}
		// Reposting `what` 0 keeps the loop alive, and `stopAutoScroll` breaks it by removing
		// `what` 0.
		Message m = banner.autoScrollHandler.obtainMessage(0);
		sendMessageDelayed(m, banner.intervalMs);
	}
}
