/*
 * One-shot layout callback that waits until categoryGrid has been measured. It then builds a
 * GridDividerView from the grid's width, height and column count and the category adapter's count,
 * and inserts it at index 0 of priceFrame, ahead of the frame's existing children.
 */
package com.nd.tq.home.activity.search;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.nd.tq.home.view.im.GridDividerView;

class GoodsGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    GoodsGridLayoutListener(StoreGoodsActivity activity)
    {
        this.activity = activity;
    }

    public void onGlobalLayout()
    {
        if(activity.categoryGrid.getWidth() > 0)
        {
            GridDividerView dividerView = new GridDividerView(activity, activity.categoryGrid.getWidth(), activity.categoryGrid.getHeight(), activity.categoryGrid.getNumColumns(), activity.categoryAdapter.getCount());
            activity.priceFrame.addView(dividerView, 0);
            // Unregisters itself so the divider is added once. removeOnGlobalLayoutListener exists
            // from API 16; older releases use removeGlobalOnLayoutListener.
            if(Build.VERSION.SDK_INT >= 16)
                activity.categoryGrid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            else
                activity.categoryGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    final StoreGoodsActivity activity;
}
