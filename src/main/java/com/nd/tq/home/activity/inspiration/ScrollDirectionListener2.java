/*
 * Turns AbsListView scroll events into a pixel delta per event, a running distance and a
 * direction, and passes them to a ScrollCallback2. It remembers the first visible item, its top
 * and its height from the previous event. That lets it estimate movement even when the first
 * visible item changes.
 */
package com.nd.tq.home.activity.inspiration;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ScrollDirectionListener2 implements AbsListView.OnScrollListener {

	public ScrollDirectionListener2() {
		hasScrolled = false;
	}

	public ScrollDirectionListener2(ListView listview) {
		hasScrolled = false;
		listview.setOnScrollListener(this);
	}

	public void setCallback(ScrollCallback2 scrollcallback) {
		callback = scrollcallback;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		View firstChild = view.getChildAt(0);
		// With no child views there is nothing to measure, so the saved state is left unchanged.
		if (firstChild == null)
			return;

		ScrollDirection scrollDirection = ScrollDirection.NONE;
		int top = firstChild.getTop();
		int height = firstChild.getHeight();
		int deltaY = 0;
		int scrolledItems = 0;
		// Same first item: the delta is how far its top moved. For example, a top going from 0 to
		// -30 gives 30, which is past the 10-pixel dead zone, so the direction is UP.
		if (mFirstVisibleItem == firstVisibleItem) {
			deltaY = mLastTop - top;
			if (deltaY > 10) {
				scrollDirection = ScrollDirection.UP;
			} else if (deltaY < -10) {
				scrollDirection = ScrollDirection.DOWN;
			}
		} else {
			if (firstVisibleItem > mFirstVisibleItem) {
				scrolledItems = firstVisibleItem - mFirstVisibleItem - 1;
				// Moving forward, the delta adds the old item's remaining height and any skipped
				// items, each assumed as tall as the new first child. For example, lastTop -40,
				// lastHeight 100, top -20 and none skipped give -40+0+100+20 = 80.
				deltaY = mLastTop + height * scrolledItems + mLastHeight - top;
				scrollDirection = ScrollDirection.UP;
			} else {
				scrolledItems = mFirstVisibleItem - firstVisibleItem - 1;
				deltaY = mLastTop - height * scrolledItems - (top + height);
				scrollDirection = ScrollDirection.DOWN;
			}
		}
		boolean skippedItems = scrolledItems > 0;
		// The running distance accumulates with the sign flipped, so it goes negative as content
		// moves up.
		mScrollDistance += -deltaY;
		if (callback != null) {
			callback.onScrolled(-deltaY, mScrollDistance, visibleItemCount, skippedItems, scrollDirection);
		}
		// Saved for the next event. The very first event compares against the zero defaults.
		mFirstVisibleItem = firstVisibleItem;
		mLastTop = top;
		mLastHeight = firstChild.getHeight();
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A state of 0 is AbsListView's idle state.
		if (scrollState == 0 && callback != null) {
			callback.onScrollStopped();
		}
	}

	private boolean hasScrolled;
	private int mLastTop;
	private int mLastHeight;
	private int mFirstVisibleItem;
	private int mScrollDistance;
	private ScrollCallback2 callback;
}
