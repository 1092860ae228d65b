/*
 * Estimates a ListView's vertical scroll offset from the first visible child's top and height, and
 * reports each change with a running total to a ScrollCallback. The constructor registers this
 * object as the list's single scroll listener, replacing any earlier one.
 */
package com.nd.tq.home.view.im;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ScrollPositionListener implements AbsListView.OnScrollListener {

	private ScrollCallback callback;
	private int firstVisibleItem;
	private int lastTop;
	/**
	 * Running sum of -dy, starting at 0; scrolling further down the list makes it more negative.
	 */
	private int totalScrollY;
	private int lastItemHeight;

    public ScrollPositionListener(ListView listView) {
    	listView.setOnScrollListener(this);
    }

    public void setCallback(ScrollCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScroll(AbsListView view, int position, int visibleCount, int totalCount) {
        //assumes each item is the same height for now

        final View child = view.getChildAt(0);
        // An empty list has no child, so the event is ignored and no state is updated.
        if (child != null) {
            int top = child.getTop();
            int height = child.getHeight();
            
            int dy;
            int diff;
            
            // Same item as before, get scroll change relative to top of item
            if (firstVisibleItem == position) {
                // Example: the top moves from 0 to -30, so dy = 30 and the reported change is -30.
                dy = lastTop - top;
                diff = 0;
            } 
            // Different item, so have to assume scroll change was based on item above
            else if (position > firstVisibleItem) {
                diff = position - firstVisibleItem - 1;
                // Example: the first row goes from 3 to 5 with lastItemHeight 100, height 100,
                // lastTop -80 and top -20. Then diff = 1 and dy = 100 + 100 - 80 + 20 = 140.
                dy = lastItemHeight + diff * height + lastTop - top;
            } else {
                diff = firstVisibleItem - position - 1;
                // Example: the first row goes from 5 to 4 with height 100, lastTop -20 and top
                // -90. Then diff = 0 and dy = -20 - (-90 + 100) = -30.
                dy = -height * diff + lastTop - (top + height);
            }
            
            totalScrollY += -dy;

            if (callback != null) {
                // diff > 0 means at least one whole row passed between events and its height was
                // assumed equal to the current child's.
                callback.onScrolled(-dy, totalScrollY, diff > 0);
            }

            firstVisibleItem = position;
            lastTop = top;
            // The next forward jump uses this exact height of the previous first row.
            lastItemHeight = child.getHeight();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        // Reports a stop only on the transition to SCROLL_STATE_IDLE.
        if (callback != null && state == SCROLL_STATE_IDLE) {
            callback.onScrollStopped();
        }
    }

}
