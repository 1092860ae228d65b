/*
 * Scroller for the topic carousel that ignores any duration passed in and animates every page
 * change over its own 500 ms, whether the change comes from a swipe or the auto-scroll timer.
 */
package com.nd.tq.home.view.viewflow;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

class TopicScroller extends Scroller {
    final TopicCarousel host;
	/**
	 * 幻灯片切换的时间
	 */
    private int duration = 500;
	public TopicScroller(TopicCarousel topicCarousel, Context context, Interpolator interpolator) {
        super(context, interpolator);
        host = topicCarousel;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration parameter is shadowed and dropped; the field's value always wins.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
