package com.nd.tq.home.activity.search;

import android.support.v4.view.ViewPager;

/**
 * Keeps the album pager's counter and cover button on the page that is shown.
 */
class RenderPageChangeListener implements ViewPager.OnPageChangeListener {
    final CloudAlbumPagerView pagerView;

    RenderPageChangeListener(CloudAlbumPagerView pagerView) {
        this.pagerView = pagerView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        pagerView.showPosition(position);
    }
}
