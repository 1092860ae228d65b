/*
 * Feeds the activity's pages list to a ViewPager, one fragment per entry, in list order.
 */
package com.nd.tq.home.activity.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class FragmentTabAdapter extends android.support.v4.app.FragmentPagerAdapter {
        final UseFloorToMyHouseActivity activity;
        
        public FragmentTabAdapter(UseFloorToMyHouseActivity activity, FragmentManager fm) {
                super(fm);
                this.activity = activity;
        }

        @Override
        public Fragment getItem(int position) {
        		// Registers the page with the activity's view pager for its position before
        		// returning it.
        		activity.viewPager.setObjectForPosition(activity.pages.get(position), position);
                return activity.pages.get(position);
        }
        
        @Override
        public int getCount() {
                // The page count follows the list size, so the list must not change without
                // notifying the adapter.
                return activity.pages.size();
        }
}
