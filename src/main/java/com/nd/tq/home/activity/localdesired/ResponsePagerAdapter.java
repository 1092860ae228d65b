/*
 * Pager adapter serving ResponseActivity's fragments list. getItem also registers each fragment
 * with the activity's view pager for its position before returning it, and the page count follows
 * the list size.
 */
package com.nd.tq.home.activity.localdesired;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ResponsePagerAdapter extends FragmentPagerAdapter
{
	final ResponseActivity activity;
	
	public ResponsePagerAdapter(ResponseActivity activity, FragmentManager fragmentManager)
	{
		super(fragmentManager);
		this.activity = activity;
	}
	
	@Override
	public Fragment getItem(int position)
	{
		activity.viewPager.setObjectForPosition(activity.fragments.get(position), position);
		return (Fragment)activity.fragments.get(position);
	}
	
	@Override
	public int getCount()
	{
		return activity.fragments.size();
	}
}
