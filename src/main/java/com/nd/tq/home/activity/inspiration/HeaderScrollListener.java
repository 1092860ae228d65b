package com.nd.tq.home.activity.inspiration;

/**
 * Feeds list scroll events to the header, moving it while scrolling and snapping it when scrolling
 * stops.
 */
class HeaderScrollListener implements ScrollCallback2 {
    final InspirationListFragment fragment;

    HeaderScrollListener(InspirationListFragment inspirationListFragment) {
        this.fragment = inspirationListFragment;
    }

    @Override
    public void onScrolled(int scrollX, int scrollY, int deltaScrollY,
                           boolean isIdle, ScrollDirection scrollDirection) {

        fragment.moveHeader(scrollX);

        fragment.setLoading(fragment.headerOffset == scrollY);
    }

    @Override
    public void onScrollStopped() {
        fragment.snapHeader();
    }
}
