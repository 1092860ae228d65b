/*
 * Scroller for the banner pager that ignores any requested duration and animates every page change
 * over its own 500 ms, so flings and automatic turns take the same time.
 */
package com.nd.tq.home.view.viewflow;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

class FixedDurationScroller2 extends Scroller {
	/**
	 * 幻灯片切换的时间
	 */
    private int duration = 500;
    
    final BannerView host;

	public FixedDurationScroller2(BannerView bannerView, Context context, Interpolator interpolator) {
        super(context, interpolator);
        host = bannerView;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The parameter shadows the field and is discarded; this.duration is always the value
        // used.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
