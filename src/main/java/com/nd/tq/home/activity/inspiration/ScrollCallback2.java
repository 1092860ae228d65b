package com.nd.tq.home.activity.inspiration;

public interface ScrollCallback2 {

	/**
	 * delta is this event's pixel change, negative when the content moves up; skippedItems is true
	 * when whole items were skipped.
	 */
	void onScrolled(int delta, int scrollDistance, int visibleItemCount, boolean skippedItems, ScrollDirection direction);

	void onScrollStopped();
}
