/*
 * Keeps the record tabs in step with the pager. During a swipe it slides the indicator by the
 * scroll fraction, and when a page settles it checks the radio button whose index matches that
 * page.
 */
package com.nd.tq.home.activity.localdesired;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.nd.tq.home.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final RecordActivity activity;
    private final View indicator;
    private final int indicatorWidth;

    /**
     * indicatorWidth is the width of one tab slot in pixels, since it feeds a layout margin.
     */
    PageChangeListener(RecordActivity activity, View indicator, int indicatorWidth) {
        this.activity = activity;
        this.indicator = indicator;
        this.indicatorWidth = indicatorWidth;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 更新标识的位置
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        // The margin is the position times the width plus the fractional offset. For example,
        // width 200, position 0 and offset 0.5 give 100.
        layoutParams.leftMargin = (int) ((position * indicatorWidth) + indicatorWidth * positionOffset);
        indicator.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageSelected(int position) {
        // 更新单选按钮
        RadioGroup radioGroup = (RadioGroup) activity.findViewById(R.id.radio_tabs);

        // Children are matched to pages by their index in the group. A RelativeLayout child must
        // hold its radio button as its first child, and children of other types are skipped.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View item = radioGroup.getChildAt(i);
            if (item instanceof RadioButton) {
                ((RadioButton) item).setChecked(i == position);
            } else if (item instanceof RelativeLayout) {
                ((RadioButton) ((RelativeLayout) item).getChildAt(0)).setChecked(i == position);
            }
        }
    }
}
