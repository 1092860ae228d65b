/*
 * Pager over a fixed list of prebuilt views in which each page object is the view itself.
 * instantiateItem adds that view to the pager and returns it, destroyItem removes it again, and
 * isViewFromObject is a plain identity check.
 */
package com.nd.tq.home.widget.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List views;

	public ViewPagerAdapter(List views) {
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object arg2) {
		ViewPager vp = (ViewPager) container;
		vp.removeView((View) views.get(position));
	}

	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ViewPager vp = (ViewPager) container;
		vp.addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return (arg0 == arg1);
	}

}
