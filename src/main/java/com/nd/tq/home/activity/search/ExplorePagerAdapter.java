/*
 * Serves ExploreActivity's fragments list to the ViewPager, one page per fragment, in list order.
 */
package com.nd.tq.home.activity.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class ExplorePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final ExploreActivity activity;

    public ExplorePagerAdapter(ExploreActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Each fragment is registered with the activity's viewPager at its position before it is
        // returned.
        activity.viewPager.setObjectForPosition(activity.fragments.get(position), position);
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

}
