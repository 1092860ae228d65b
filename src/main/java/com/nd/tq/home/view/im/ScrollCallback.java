/*
 * Receives each scroll step with a running total and a flag set when more than one row changed
 * between events, and is told when scrolling stops.
 */
package com.nd.tq.home.view.im;

public interface ScrollCallback {
    void onScrolled(int dy, int totalScrollY, boolean diffGreaterThanOne);
    void onScrollStopped();
}
