/*
 * Serves MySeekingDesignActivity1's fragments list to a pager, one page per list entry.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class SeekingDesignPagerAdapter2 extends android.support.v4.app.FragmentPagerAdapter {

	final MySeekingDesignActivity1 activity;

	public SeekingDesignPagerAdapter2(MySeekingDesignActivity1 activity,
			FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// Registers each fragment with the activity's viewPager under its position as it is handed
		// out, then returns that same fragment.
		activity.viewPager.setObjectForPosition(activity.fragments.get(position), position);
		return (Fragment) activity.fragments.get(position);
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}

}
