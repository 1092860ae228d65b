/*
 * Frame-by-frame scroll animation for InspirationPullToRefreshBase: each run moves the view toward
 * targetY along a decelerating curve and posts itself again 16 ms later, until it reaches the
 * target or stop() is called.
 */
package com.nd.tq.home.view.im;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScroller implements Runnable {
	final InspirationPullToRefreshBase pullView;

	private boolean running;
	private long startTime;
	private int currentY;
	private final int startY;
	private final int targetY;
	private final long duration;
	private final Interpolator interpolator;

	public SmoothScroller(InspirationPullToRefreshBase inspirationpulltorefreshbase, int fromY, int toY, long scrollDuration) {
		pullView = inspirationpulltorefreshbase;
		running = true;
		// -1 means not started yet: the first run only records the start time and moves nothing.
		startTime = -1L;
		currentY = -1;
		startY = fromY;
		targetY = toY;
		duration = scrollDuration;
		interpolator = new DecelerateInterpolator();
	}
	/**
	 * Removes any pending frame and stops a frame that is already running from posting itself
	 * again.
	 */
	public void stop() {
		running = false;
		pullView.removeCallbacks(this);
	}
	@Override
	public void run() {
		// A zero or negative duration jumps straight to targetY and does not post again.
		if (duration <= 0L) {
			pullView.scrollToInternal(0, targetY);
		} else {
			if (startTime == -1L) {
				startTime = System.currentTimeMillis();
			} else {
				// elapsed time normalized to 0..1000
				long progress = Math.max(Math.min((1000L * (System.currentTimeMillis() - startTime)) / duration, 1000L), 0L);
				// Example: startY 0, targetY -200, duration 300 and 150 ms elapsed give progress
				// 500 and distance 200. The default curve gives 1 - (1 - 0.5)^2 = 0.75, so the
				// offset is 150 and currentY is -150.
				int distance = startY - targetY;
				int offset = Math.round((float) distance * interpolator.getInterpolation((float) progress / 1000F));
				currentY = startY - offset;
				pullView.scrollToInternal(0, currentY);
			}
			// progress clamps at 1000, so the last frame lands exactly on targetY and the loop
			// ends.
			if (running && targetY != currentY)
				pullView.postDelayed(this, 16L);
		}
	}

}
