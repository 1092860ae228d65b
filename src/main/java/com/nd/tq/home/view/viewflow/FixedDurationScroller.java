/*
 * Scroller installed into a ViewPager by reflection. Both `startScroll` overloads animate over the
 * fixed 500 ms field, whatever duration the caller asks for.
 */
package com.nd.tq.home.view.viewflow;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 自定义滑动控制器，用于自定义翻页动画速度
 */
class FixedDurationScroller extends Scroller {
	private int duration = 500;
	final TopicBanner banner;

	public FixedDurationScroller(TopicBanner topicBanner, Context context, Interpolator interpolator) {
		super(context, interpolator);
		banner = topicBanner;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The `duration` parameter is shadowed by the field and ignored, so ViewPager's own
		// computed durations never apply.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}
