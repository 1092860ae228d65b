/*
 * Click listener that `BannerPagerAdapter` gives each banner image; its `onClick` does nothing, so
 * taps on banner images have no effect.
 */
package com.nd.tq.home.view.viewflow;

import android.view.View;

class BannerItemClickListener implements View.OnClickListener {
	final BannerPagerAdapter adapter;

	BannerItemClickListener(BannerPagerAdapter bannerPagerAdapter) {
		adapter = bannerPagerAdapter;
	}

	@Override
	public void onClick(View v) {
	}
}
