package com.nd.tq.home.activity.inspiration;

public interface ScrollCallback2 {

	/**
	 * i is this event's pixel change, negative when the content moves up; flag is true when whole
	 * items were skipped.
	 */
	void onScrolled(int i, int scrollDistance, int visibleItemCount, boolean flag, ScrollDirection direction);

	void onScrollStopped();
}
