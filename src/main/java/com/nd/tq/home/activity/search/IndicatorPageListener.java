/*
 * Keeps the tab strip in step with a ViewPager. While a page scrolls, it slides an indicator view
 * by changing its left margin. When a page settles, it checks the matching radio button in the
 * activity's tab group.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import android.support.v4.view.ViewPager;

import com.nd.tq.home.R;

class IndicatorPageListener implements ViewPager.OnPageChangeListener{
	final UseFloorToMyHouseActivity activity;
	private final View indicator;
	private final int indicatorWidth;
	
	IndicatorPageListener(UseFloorToMyHouseActivity activity, View indicator, int indicatorWidth){
		this.activity = activity;
		this.indicator = indicator;
		this.indicatorWidth = indicatorWidth;
	}

	@Override
	public void onPageScrollStateChanged(int статус) {
	}

	@Override
	public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) indicator.getLayoutParams();
		// The margin is the page index plus the scroll fraction, times the indicator width; for
		// example, page 1, offset 0.5 and width 100 give 150 pixels.
		params.leftMargin = (int) ((page * indicatorWidth)
				+ (positionOffset * indicatorWidth));
		indicator.setLayoutParams(params);
	}

	@Override
	public void onPageSelected(int position) {
		RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rg_tab_container);
		for(int i = 0; i < tabs.getChildCount(); i ++){
			View v = tabs.getChildAt(i);
			if(v instanceof RadioButton){
				((RadioButton)v).setChecked(i == (position * 2));
			}
		}
	}
}
