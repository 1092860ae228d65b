/*
 * One-shot layout listener that records the gallery's measured width and height for the adapter.
 * It then unregisters itself, so it runs only after the first layout pass, and narrows the panel
 * beside the gallery to 55% of that width.
 */
package com.nd.tq.home.activity.search;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.nd.tq.home.R;

class LandLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SearchHouseResultLandActivity activity;

    LandLayoutListener(SearchHouseResultLandActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        this.activity.screenWidth = this.activity.gallery.getWidth();
        this.activity.screenHeight = this.activity.gallery.getHeight();

        // removeOnGlobalLayoutListener exists only from API level 16; earlier versions need the
        // older, deprecated name.
        if (Build.VERSION.SDK_INT >= 16) {
            this.activity.gallery.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.activity.gallery.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        LinearLayout layout = (LinearLayout) this.activity.findViewById(R.id.relativeLayout1);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // With a gallery 1000 pixels wide the panel becomes 550 pixels wide, the same as a gallery
        // cell.
        layoutParams.width = ((int) (0.55D * this.activity.screenWidth));
        layout.setLayoutParams(layoutParams);
    }
}
