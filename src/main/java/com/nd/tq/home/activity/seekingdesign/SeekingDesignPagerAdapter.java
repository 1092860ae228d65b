/*
 * Supplies the fragments held in activity.pages to the seeking-design ViewPager, one per position,
 * and the page count is pages.size(). Each list entry must be a Fragment.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class SeekingDesignPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final SeekingDesignActivity activity;

    public SeekingDesignPagerAdapter(SeekingDesignActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for that position yet,
        // so setObjectForPosition runs then and not on every page change.
        activity.viewPager.setObjectForPosition(activity.pages.get(position), position);
        return (Fragment) activity.pages.get(position);
    }

    @Override
    public int getCount() {
        return activity.pages.size();
    }
}
