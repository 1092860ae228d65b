/*
 * Keeps the dot indicator under the photo pager in step with the selected page; dots are matched
 * to pages by child index.
 */
package com.nd.tq.home.activity.search;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.nd.tq.home.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final GoodsDetailActivity activity;

	PageChangeListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Unfocuses the dot at the old counter, then focuses the dot at the new position.
	 */
	@Override
	public void onPageSelected(int position) {
		((ImageView) activity.dotsLayout.getChildAt(activity.counter))
				.setImageResource(R.drawable.page_indicator_unfocused);
		((ImageView) activity.dotsLayout.getChildAt(position))
				.setImageResource(R.drawable.page_indicator_focused);
		// Must come last, since the next call reads counter as the previously selected page.
		activity.counter = position;
	}
}
