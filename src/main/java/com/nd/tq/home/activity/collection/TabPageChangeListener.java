/*
 * Driven by MyCollectionActivity's pager, with pageWidth equal to the screen width divided by the
 * tab count. Scrolling moves the indicator continuously, while selecting a page only updates the
 * radio buttons.
 */
package com.nd.tq.home.activity.collection;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.tq.home.R;

/**
 * 页面切换时，移动指示条并更新标签的选中状态
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	
	TabPageChangeListener(MyCollectionActivity activity, View indicatorView, int pageWidth) {
		this.activity = activity;
		this.indicatorView = indicatorView;
		this.pageWidth = pageWidth;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int pos, float offset, int offsetPixels) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicatorView
				.getLayoutParams();
		// The margin moves between tab slots: with pageWidth 360, page 0 half scrolled (offset
		// 0.5) gives 360*0 + 360*0.5 = 180.
		params.leftMargin = ((int) (pageWidth * pos + pageWidth
				* offset));
		indicatorView.setLayoutParams(params);
	}

	@Override
	public void onPageSelected(int pos) {
		RadioGroup radioGroup = (RadioGroup) activity.findViewById(R.id.tab_radiogroup);

		// Tabs sit at even child indices, so page pos maps to child pos * 2. Children that are not
		// RadioButtons are skipped, and every other button is unchecked.
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			View v = radioGroup.getChildAt(i);

			if (!(v instanceof RadioButton))
				continue;

			((RadioButton) v).setChecked(i == pos * 2);
		}
	}
	
	final MyCollectionActivity activity;
	private final View indicatorView;
	private final int pageWidth;
}
