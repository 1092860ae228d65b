/*
 * Feeds MyCollectionActivity's pager from the activity's fragments list, so the page count and
 * order follow that list. Each page handed out by getItem is also registered with the
 * JazzyViewPager under its position.
 */
package com.nd.tq.home.activity.collection;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

@SuppressWarnings({"rawtypes", "unchecked"})
class CollectionPagerAdapter extends FragmentPagerAdapter {
	
	public CollectionPagerAdapter(MyCollectionActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		activity.viewPager.setObjectForPosition(activity.fragments.get(position), position);
		return (Fragment) activity.fragments.get(position);
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}
	final MyCollectionActivity activity;
}
