/*
 * Keeps the seeking-design pager's progress display in step with swiping, and stops the user
 * moving past a page that fails validation. While scrolling, the indicator bar widens. Once a
 * Validatable page with invalid input is 30% swiped away, the pager snaps back to it and sets a
 * flag, and when scrolling goes idle the flag shows one warning toast. When a page is selected,
 * radio buttons up to that page are checked, and the next button is labelled for the last page.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;

class SeekingDesignPageChangeListener implements ViewPager.OnPageChangeListener {
    final SeekingDesignActivity activity;
    private final int pageWidth;
    private final int pageCount;
    private final View indicator;
    /**
     * Set by a snap-back and cleared after the toast, so each blocked swipe gives one toast rather
     * than one per scroll frame.
     */
    private boolean warned;

    SeekingDesignPageChangeListener(SeekingDesignActivity activity, int pageCount, View indicator, int pageWidth) {
        this.activity = activity;
        this.pageCount = pageCount;
        this.indicator = indicator;
        this.pageWidth = pageWidth;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (warned && state == ViewPager.SCROLL_STATE_IDLE) {
            ToastUtil.show(activity.activity, "请完善信息后才能进行下一步操作");
            warned = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        // Width grows with the pages passed plus the swipe fraction, e.g. pageWidth 120, position
        // 1, offset 0.5 gives 120 * 2 + 60 = 300.
        layoutParams.width = (int) (pageWidth * (position + 1) + pageWidth * positionOffset);
        indicator.setLayoutParams(layoutParams);
        // Snap back when leaving a page whose input is not complete yet
        if (activity.pages.get(position) instanceof Validatable && positionOffset >= 0.3D) {
            // Returning to the same position cancels the swipe, and the toast waits for the idle
            // state.
            if (!((Validatable)activity.pages.get(position)).validate()) {
                activity.viewPager.setCurrentItem(position);
                warned = true;
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        LinearLayout radioGroup=(LinearLayout)activity.findViewById(R.id.seeking_design_radio_group);
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton radioButton=(RadioButton) radioGroup.getChildAt(i);
            // Buttons at or before the current page are checked, e.g. page 2 checks buttons 0 to
            // 2; every child of the group must be a RadioButton.
            radioButton.setChecked(i <= position);
        }
        // Only the last page, index pageCount - 1, gets the finish label, and every other page
        // gets the next-step label.
        if (pageCount -1==position){
            ((TextView)activity.findViewById(R.id.next_step_tv)).setText("完 成 ");
        }else{
            ((TextView)activity.findViewById(R.id.next_step_tv)).setText("下一步");
        }
    }
}
