/*
 * Turns AbsListView scroll callbacks into pixel deltas by tracking the first visible child's
 * position, top and height between calls. Each delta is reported to a ScrollCallback together with
 * a running total. When the list goes idle, the callback is told and the tracking is reset. The
 * constructor registers this object as the list's scroll listener, replacing any listener set
 * before.
 */
package com.nd.tq.home.activity.inspiration;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ScrollDirectionListener implements AbsListView.OnScrollListener {
    /**
     * Sum of every reported delta since the last reset.
     */
    private int totalScroll;
    private int lastFirstVisible;
    private int lastTop;
    /**
     * Position, top offset and height of the first visible child as of the previous callback.
     */
    private int lastHeight;
    private ScrollCallback listener;

    public ScrollDirectionListener(ListView mList) {
        mList.setOnScrollListener(this);
    }

    public void reset() {
        // Resets only when the total is positive; a zero or negative total and the tracked
        // position carry over to the next gesture.
        if (totalScroll > 0) {
            totalScroll = 0;
            lastFirstVisible = 0;
            lastTop = 0;
            lastHeight = 0;
        }
    }

    public void setListener(ScrollCallback callback) {
        listener = callback;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        int scroll = 0;
        boolean multiple;
        View firstView = view.getChildAt(0);
        if (firstView != null) {
            int top = firstView.getTop();
            int height = firstView.getHeight();
            int position = firstVisible;
            if (lastFirstVisible == position) {
                // Same first item: the change in its top is the whole scroll.
                scroll = lastTop - top;
                multiple = false;
            } else if (position > lastFirstVisible) {
                // Assumes skipped items share the current item's height. Example: before, first
                // visible was 3 with top -20 and height 100; now it is 5 with top -30. Then skip
                // is 1, scroll = 100 + 100 - 20 + 30 = 210, and multiple is true.
                int skipItems = (position - lastFirstVisible) - 1;
                scroll = ((skipItems * height) + lastHeight) + lastTop;
                scroll -= top;
                multiple = skipItems > 0;
            } else {
                int skippedItems = (lastFirstVisible - position) - 1;
                // Example: before, first visible was 5 with top -30; now it is 4 with top -40 and
                // height 100. Then skipped is 0, scroll = -30 - (-40 + 100) = -90, and 90 is
                // reported.
                scroll = (((-skippedItems) * height) + lastTop) - (top + height);
                multiple = skippedItems > 0;
            }
            // The sign is flipped, so moving toward later items reports a negative delta and
            // lowers the total.
            totalScroll += -scroll;
            ScrollCallback callback = listener;
            if (callback != null) {
                callback.onScrolled(-scroll, totalScroll, multiple);
            }
            lastFirstVisible = position;
            lastTop = top;
            lastHeight = firstView.getHeight();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        ScrollCallback callback = listener;
        // Scroll state 0 is AbsListView's idle state. Reset happens only while a callback is set.
        if (callback != null && scrollState == 0) {
            callback.onScrollIdle();
            reset();
        }
    }
}
