/*
 * Backs the activity's ViewPager with the fragments in activity.tabItems, one page per entry.
 * getItem also registers each fragment with the pager under its position through
 * setObjectForPosition before returning it.
 */
package com.nd.tq.home.activity.search;

import android.support.v4.app.Fragment;

class OrderPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final OrderListActivity1 activity;

	public OrderPagerAdapter(final OrderListActivity1 aOrderListActivity1, final android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = aOrderListActivity1;
	}

	@Override
	public Fragment getItem(final int position) {
		this.activity.pager.setObjectForPosition(this.activity.tabItems.get(position), position);

		// Each tabItems entry must be a Fragment, or this cast throws ClassCastException.
		return (Fragment) this.activity.tabItems.get(position);
	}

	@Override
	public int getCount() {
		return this.activity.tabItems.size();
	}
}
