/*
 * Keeps MsgCenterActivity's tab strip in step with its ViewPager. During a swipe it slides an
 * indicator view by setting its left margin. When a page is selected it checks the radio button at
 * the same index in rg_msg_category.
 */
package com.nd.tq.home.activity.search;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.tq.home.R;

class PageChangeListener2 implements ViewPager.OnPageChangeListener {
	
	final MsgCenterActivity activity;
	private final View indicator;
	private final int indicatorWidth;
	
	PageChangeListener2(MsgCenterActivity activity, View indicator, int indicatorWidth) {
		this.activity = activity;
		this.indicator = indicator;
		this.indicatorWidth = indicatorWidth;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator
                .getLayoutParams();
        // The margin follows the swipe. For example, position 1 with offset 0.5 and width 120
        // gives 1*120 + 0.5*120 = 180.
        params.leftMargin = (int) (position * indicatorWidth + positionOffset
                * indicatorWidth);
        indicator.setLayoutParams(params);
	}
	
	@Override
	public void onPageSelected(int position) {
		RadioGroup group = (RadioGroup) activity
                .findViewById(R.id.rg_msg_category);
		// Child index is matched to page index, so the group needs one child per page, in order.
		// Children that are not radio buttons still count toward the index.
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			if (view instanceof RadioButton)
				((RadioButton) view).setChecked(i == position);
		}
	}

}
