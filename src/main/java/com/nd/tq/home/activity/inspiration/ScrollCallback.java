/*
 * Receives signed scroll deltas and the running total from ScrollDirectionListener, plus a signal
 * when scrolling stops.
 */
package com.nd.tq.home.activity.inspiration;

public interface ScrollCallback {
    void onScrolled(int delta, int totalScroll, boolean multiple);

    void onScrollIdle();
}
