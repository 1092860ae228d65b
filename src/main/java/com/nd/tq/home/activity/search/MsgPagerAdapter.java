/*
 * FragmentPagerAdapter that serves MsgCenterActivity's fragments list by position. It registers
 * each fragment with the viewPager through setObjectForPosition as it hands it out.
 */
package com.nd.tq.home.activity.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class MsgPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	
	final MsgCenterActivity activity;
	
	public MsgPagerAdapter(MsgCenterActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so
		// registration happens when a fragment is first created.
		activity.viewPager.setObjectForPosition(activity.fragments.get(position), position);
		return (Fragment) activity.fragments.get(position);
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}

}
