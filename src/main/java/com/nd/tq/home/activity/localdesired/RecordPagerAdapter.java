/*
 * Fragment pager adapter backed by the activity's fragment list. The count is the list size, and
 * each page is the fragment at that index.
 */
package com.nd.tq.home.activity.localdesired;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class RecordPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final RecordActivity activity;

    public RecordPagerAdapter(RecordActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int id) {
        // The fragment is registered with the pager for its position here. FragmentPagerAdapter
        // calls getItem only when it first creates a page.
        activity.viewPager.setObjectForPosition(activity.fragments.get(id), id);
        return (Fragment) activity.fragments.get(id);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}
