/*
 * Turns ListView scroll callbacks into a pixel delta for each event, a running scroll position and
 * an up, down or none direction, and passes them to one listener. It can register itself on a
 * ListView through its constructor. Each callback compares the first visible child with the values
 * stored from the previous callback. An idle scroll state is passed on as onScrollIdle.
 */
package com.nd.tq.home.activity.inspiration;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ListViewScrollObserver implements AbsListView.OnScrollListener {

    private OnListViewScrollListener listener;
    private boolean isUp = false;
    private int lastFirstVisibleItem;
    private int lastTop;
    private int lastHeight;
    /**
     * Sum of every negated delta since creation; rows skipped in one event each count as the
     * height of the current first row.
     */
    private int scrollPosition;

    public ListViewScrollObserver(){
    }

    public ListViewScrollObserver(ListView listView) {
        listView.setOnScrollListener(this);
    }

    public void setOnScrollUpAndDownListener(OnListViewScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        View firstView = view.getChildAt(0);
        if (firstView != null) {
        	int skipItems = 0;
        	int offsetY = 0;
        	int top = firstView.getTop();
        	int height = firstView.getHeight();
        	final State state;
            // Same first item: the delta is how far its top moved. A move within 10 px either way
            // reports NONE but still changes scrollPosition.
            if (lastFirstVisibleItem == firstVisibleItem) {
                offsetY = (lastTop - top);
                if (offsetY > 10) {
                    state = State.UP;
                } else if (offsetY < -10) {
                    state = State.DOWN;
                } else {
                    state = State.NONE;
                }
            } else if (firstVisibleItem > lastFirstVisibleItem) {
                skipItems = (firstVisibleItem - lastFirstVisibleItem - 1);
                // Moved toward later items: the offset adds what was left of the old first row,
                // the skipped rows and the hidden part of the new row. For example, last top -20
                // and height 100, now two items on with top -30 and height 100: one row skipped,
                // so 100 - 20 + 30 + 100 = 210.
                offsetY = lastHeight + lastTop - top + skipItems * height;
                state = State.UP;

            }
            else {
                skipItems = (lastFirstVisibleItem - firstVisibleItem - 1);
                // Moved back: the offset comes out negative. For example, last top -10, and the
                // new first item is the one just before with top -40 and height 100: nothing
                // skipped, so -10 - 60 = -70.
                offsetY = lastTop - (top + height) + -1 * skipItems * height;
                state = State.DOWN;
			}
        	boolean hasSkipItems = skipItems > 0;
        	// The delta is sent negated, so an UP scroll toward later items reports a negative
        	// value.
        	scrollPosition += -offsetY;
            if (listener != null) {
				listener.onScrollUpDownChanged(-offsetY, scrollPosition,
						visibleItemCount, hasSkipItems, state);
            }
            // Saved only when a first child exists; with no children the callback does nothing and
            // the old values stay.
            lastFirstVisibleItem = firstVisibleItem;
            lastTop = top;
            lastHeight = firstView.getHeight();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listener != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            listener.onScrollIdle();
        }
    }

    public enum State {UP, DOWN, NONE}

    public interface OnListViewScrollListener {
		void onScrollUpDownChanged(int delta, int scrollPosition,
				int visibleItems, boolean hasSkippedItems, State state);

        void onScrollIdle();
    }

}
