/*
 * Keeps ExploreActivity's tab strip in step with its ViewPager. While a page scrolls, it slides an
 * indicator view by changing its left margin. When a page is selected, it checks the matching
 * radio button and logs an analytics action for pages 0 to 3. On page 0 it may also show a
 * LoadingDialog until that dialog has been cancelled once.
 */
package com.nd.tq.home.activity.search;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.localdesired.LoadingDialog;
import com.nd.tq.home.analytics.Analytics;
import com.nd.tq.home.util.PreferenceUtils;

class ExplorePageChangeListener implements ViewPager.OnPageChangeListener {

    private final View indicator;
    private final int indicatorWidth;
    final ExploreActivity activity;

    ExplorePageChangeListener(ExploreActivity activity, View indicator, int width) {
        this.activity = activity;
        this.indicator = indicator;
        indicatorWidth = width;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The indicator's parent must be a LinearLayout, or this cast fails.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator
                .getLayoutParams();
        // The margin follows the scroll: with width 120, position 1 and offset 0.5, the left
        // margin is 120 + 60 = 180.
        params.leftMargin = (int) (indicatorWidth * position + indicatorWidth
                * positionOffset);
        indicator.setLayoutParams(params);

    }

    @Override
    public void onPageSelected(int position) {
        RadioGroup group = (RadioGroup) activity.findViewById(R.id.radiogroup);
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof RadioButton) {
                ((RadioButton) v).setChecked(i == (position * 2));
            }
        }

        switch (position) {
            case 0:
                Analytics.logAction("12710001000", "");
                // The preference stays false until ExploreDialogCancelListener sets it, so the
                // dialog returns each time page 0 is selected until it is cancelled.
                if (!PreferenceUtils.getBoolean(activity.activity,
                        "localdesired_release_first", false)) {
                    new LoadingDialog(activity.activity, R.drawable.release_ripple_1,
                            new ExploreDialogCancelListener(this)).show();
                }
                break;
            case 1:
                Analytics.logAction("12710007000", "");
                break;
            case 2:
                Analytics.logAction("12710008000", "");
                break;
            case 3:
                Analytics.logAction("12710012000", "");
                break;
        }

    }
}
