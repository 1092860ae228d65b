package com.nd.tq.home.activity.search;

import android.support.v4.view.ViewPager;

import com.nd.tq.home.R;

/**
 * Marks the tab of the coupon page that is shown: page 0 my coupons, page 1 the available ones.
 */
class CouponPageChangeListener implements ViewPager.OnPageChangeListener {
	final CouponActivity activity;

	CouponPageChangeListener(CouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.findViewById(R.id.mycoupon_rel).setSelected(position == 0);
		activity.findViewById(R.id.available_rel).setSelected(position == 1);
	}
}
