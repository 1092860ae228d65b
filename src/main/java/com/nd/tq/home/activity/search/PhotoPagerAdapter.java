/*
 * Pager adapter that shows the activity's prebuilt imageViews, adding and removing them as pages.
 * Each page object is the view itself, which is why isViewFromObject compares by identity.
 */
package com.nd.tq.home.activity.search;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class PhotoPagerAdapter extends PagerAdapter {
	final GoodsDetailActivity activity;
	
	PhotoPagerAdapter(GoodsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is removed by position, so imageViews must not change while the pager holds
        // pages.
        container.removeView(activity.imageViews.get(position));
    }

    @Override
    public int getCount() {
        return activity.imageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(activity.imageViews.get(position));
		return activity.imageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return (arg0 == arg1);
	}
}
