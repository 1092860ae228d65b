/*
 * Links the list's scroll watcher to the header: each scroll moves the header by the scroll delta,
 * and a stop snaps it fully open or closed.
 */
package com.nd.tq.home.activity.inspiration;

class HeaderScrollListener implements ScrollCallback2 {
    final InspirationListFragment fragment;

    HeaderScrollListener(InspirationListFragment inspirationListFragment) {
        this.fragment = inspirationListFragment;
    }

    @Override
    public void onScrolled(int delta, int scrollDistance, int visibleItemCount,
                           boolean skippedItems, ScrollDirection scrollDirection) {

        fragment.moveHeader(delta);

        // Loading is set only while headerOffset equals the reported scroll distance; snapHeader
        // does nothing while it is set.
        fragment.setLoading(fragment.headerOffset == scrollDistance);
    }

    @Override
    public void onScrollStopped() {
        fragment.snapHeader();
    }
}
