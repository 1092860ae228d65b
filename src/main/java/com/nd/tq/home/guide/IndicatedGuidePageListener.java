/*
 * Keeps the owner's dots and current page in step with the pager, and ends the guide on a drag
 * that goes on from the last page.
 */
package com.nd.tq.home.guide;

import android.support.v4.view.ViewPager;

/**
 * Moves the page dots with the pager; dragging on past the last page finishes the guide once.
 */
class IndicatedGuidePageListener implements ViewPager.OnPageChangeListener {

    private boolean atLastPage = false;
    private boolean finishTriggered = false;

    final IndicatedGuideView owner;

    IndicatedGuidePageListener(IndicatedGuideView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Recomputed on every state change, so it is true only while a drag that began on the last
        // page is under way.
        atLastPage = state == ViewPager.SCROLL_STATE_DRAGGING
                && owner.currentPosition == (owner.PAGE_SIZE - 1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A drag onward from the last page cannot scroll, so the offset stays near 0, whereas a
        // drag back reports the previous page with an offset just below 1; finishTriggered is
        // never reset, so this listener finishes the guide at most once.
        if (atLastPage && !finishTriggered && positionOffset < 0.1f) {
            finishTriggered = true;
            owner.dofinishGuide();
        }
    }

    @Override
    public void onPageSelected(int position) {
        owner.updateIndiPosition(position);
        owner.currentPosition = position;
    }
}
