/*
 * Keeps GuidePagerView's buttons and currentPosition in step with the pager, and finishes the
 * guide when the user drags on the last page. A drag that starts on page PAGE_SIZE - 1 sets
 * atLastPage. The first scroll callback during that drag with an offset under 0.1 calls
 * dofinishGuide, and finishTriggered stops any second call.
 */
package com.nd.tq.home.guide;

import android.support.v4.view.ViewPager;

/**
 * 引导装载图片变换侦听器
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    private boolean atLastPage;
    private boolean finishTriggered;

    final GuidePagerView owner;

    GuidePageChangeListener(GuidePagerView owner) {
        this.owner = owner;
        atLastPage = false;
        finishTriggered = false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING && owner.currentPosition == (owner.PAGE_SIZE - 1)) {
            atLastPage = true;
        } else {
            atLastPage = false;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (atLastPage && !finishTriggered && arg1 < 0.1f) {
            finishTriggered = true;
            owner.dofinishGuide();
        }
    }

    @Override
    public void onPageSelected(int position) {
        owner.updateIndiPosition(position);
        // Written after the buttons are laid out; GuideButtonClickListener steps from this value.
        owner.currentPosition = position;
    }
}
