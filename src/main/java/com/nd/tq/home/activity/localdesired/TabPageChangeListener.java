/*
 * Keeps ResponseActivity's tab bar in step with its view pager. While a page scrolls, the
 * indicator view's left margin follows the scroll position. When a page is selected, the radio
 * button at that index is checked and all the others are unchecked.
 */
package com.nd.tq.home.activity.localdesired;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.nd.tq.home.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener
{
	final ResponseActivity activity;
	private final View tabIndicator;
    private final int pageWidth;
	
	TabPageChangeListener(ResponseActivity activity, View tabIndicator, int pageWidth)
	{
		this.activity = activity;
		this.tabIndicator = tabIndicator;
		this.pageWidth = pageWidth;
	}
	
	@Override
	public void onPageScrollStateChanged(int state)
	{
		
	}
	
	@Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams)tabIndicator.getLayoutParams();
        // Margin is position times pageWidth plus the fraction scrolled; for example, pageWidth
        // 240 with position 1 and offset 0.5 gives 240 + 120 = 360 px.
        indicatorParams.leftMargin = ((int)(position * pageWidth + pageWidth * positionOffset));
        tabIndicator.setLayoutParams(indicatorParams);
    }
	
	@Override
    public void onPageSelected(int position)
    {
        RadioGroup tabs = (RadioGroup)activity.findViewById(R.id.rg_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++)
        {
            View child = tabs.getChildAt(i);
            // A tab may be a bare RadioButton or a RelativeLayout whose first child is the
            // RadioButton; child index i is compared with the pager position, so every child of
            // the group counts as one tab.
            if ((child instanceof RadioButton))
              ((RadioButton)child).setChecked(i == position);
            else if ((child instanceof RelativeLayout))
              ((RadioButton)((RelativeLayout)child).getChildAt(0)).setChecked(i == position);
          }
    }
}
