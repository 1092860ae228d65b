/*
 * Keeps a tab indicator and a row of radio buttons in step with a ViewPager. While the pager
 * scrolls, the indicator's left margin follows the scroll offset. When a page is selected, the
 * radio button at that child index is checked.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.tq.home.R;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {

	private final View indicator;
	private final int indicatorStep;
	final MySeekingDesignActivity1 activity;

	IndicatorPageListener(MySeekingDesignActivity1 activity, View indicator,
			int indicatorStep) {
		this.activity = activity;
		this.indicator = indicator;
		this.indicatorStep = indicatorStep;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator
				.getLayoutParams();
		// The margin moves smoothly between tabs: with a 200-pixel step, position 1 and offset 0.5
		// give a margin of 300.
		params.leftMargin = (int) (indicatorStep * position + indicatorStep * positionOffset);
		indicator.setLayoutParams(params);
	}

	@Override
	public void onPageSelected(int position) {
		RadioGroup group = (RadioGroup) activity
				.findViewById(R.id.radio_group_main_tab);
		// Children are matched to pages by their index in the group, so a child that is not a
		// RadioButton still takes up a page index.
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			if (view instanceof RadioButton)
				((RadioButton) view).setChecked(i == position);
		}
	}

}
