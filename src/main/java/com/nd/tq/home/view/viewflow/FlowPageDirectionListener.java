/*
 * Watches the banner pager's selected page and sets scrollDirection to -1 after a move to a lower
 * index, otherwise 1, so auto-scroll keeps going the way the user last swiped.
 */
package com.nd.tq.home.view.viewflow;

import android.support.v4.view.ViewPager;

class FlowPageDirectionListener implements ViewPager.OnPageChangeListener {
    final BannerView flow;
	private int lastPosition;
	FlowPageDirectionListener(BannerView bannerView) {
		flow = bannerView;
		lastPosition = flow.ads.size() * 1000;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
 
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	 
	@Override
	public void onPageSelected(int newPos) {
		if (lastPosition > newPos) {
			flow.scrollDirection = -1;
		} else {
			flow.scrollDirection = 1;
		}
		lastPosition = newPos;
		
	}


}
