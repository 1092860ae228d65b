/*
 * ViewPager listener that keeps the tab bar in step with paging. While scrolling it slides an
 * indicator view by changing its left margin. When a page is selected, it checks the radio button
 * in rg_tab whose index matches and unchecks the rest.
 */
package com.nd.tq.home.activity.search;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.nd.tq.home.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final OrderListActivity1 activity;

    private final View indicator;

    private final int indicatorWidth;

    TabPageChangeListener(OrderListActivity1 activity, View indicator, int indicatorWidth) {
        this.activity = activity;
        this.indicator = indicator;
        this.indicatorWidth = indicatorWidth;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator
                .getLayoutParams();
        // The margin is the width times the page index plus the width times the scroll fraction;
        // for example, width 120, page 1 and offset 0.5 give 120 + 60 = 180 pixels. The
        // indicator's layout params must be LinearLayout ones, or the cast fails.
        layoutParams.leftMargin = (int) (indicatorWidth * arg0 + indicatorWidth * arg1);
        indicator.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageSelected(int arg0) {
        RadioGroup radioGroup = (RadioGroup) activity.findViewById(R.id.rg_tab);
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View view = radioGroup.getChildAt(i);
            // Children are matched to pages by index, and a RelativeLayout child is expected to
            // hold its RadioButton at index 0.
            if (view instanceof RadioButton) {
                ((RadioButton) view).setChecked(i == arg0);
            } else if (view instanceof RelativeLayout) {
                ((RadioButton) ((RelativeLayout) view).getChildAt(0)).setChecked(i == arg0);
            }
        }
    }
}
