/*
 * Supplies the coupon pager's pages from the activity's prebuilt fragments list, so the page count
 * equals the list size. Before returning a fragment, getItem registers it with the view pager for
 * its position through setObjectForPosition.
 */
package com.nd.tq.home.activity.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * 优惠券页面的Fragment适配器
 * 
 */
class CouponPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final CouponActivity activity;

    public CouponPagerAdapter(CouponActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        activity.viewPager.setObjectForPosition(activity.fragments.get(position), position);
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}
