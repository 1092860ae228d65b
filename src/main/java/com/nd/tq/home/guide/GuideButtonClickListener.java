/*
 * Routes clicks from GuidePagerView's four bottom buttons by view id. Left and right step one page
 * from currentPosition, no returns to page 0, and yes finishes the guide with its key saved.
 */
package com.nd.tq.home.guide;

import android.view.View;
import android.view.View.OnClickListener;

import com.nd.tq.home.R;

/**
 * 引导按钮点击事件
 */
class GuideButtonClickListener implements OnClickListener {

    final GuidePagerView owner;

    GuideButtonClickListener(GuidePagerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_left_button:
                // setCurrentPage drops targets outside 0 to PAGE_SIZE - 1, so pressing left on
                // page 0 does nothing.
                owner.setCurrentPage(owner.currentPosition - 1);
                break;
            case R.id.guide_right_button:
                owner.setCurrentPage(owner.currentPosition + 1);
                break;
            case R.id.guide_no_button:
                owner.setCurrentPage(0);
                break;
            case R.id.guide_yes_button:
                owner.dofinishGuide();
                break;
            default:
                break;
        }
    }
}
