/*
 * One-shot layout callback that builds a GridDividerView from priceGrid's width, height and column
 * count and the price adapter's count. It inserts the divider at index 0 of categoryFrame, then
 * unregisters itself.
 */
package com.nd.tq.home.activity.search;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.nd.tq.home.view.im.GridDividerView;

class GoodsGridLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {

    GoodsGridLayoutListener2(StoreGoodsActivity activity)
    {
        this.activity = activity;
    }

    public void onGlobalLayout()
    {
        // A width of 0 means layout has not measured the grid yet, so the callback waits for a
        // later pass.
        if(activity.priceGrid.getWidth() > 0)
        {
            GridDividerView dividerView = new GridDividerView(activity, activity.priceGrid.getWidth(), activity.priceGrid.getHeight(), activity.priceGrid.getNumColumns(), activity.priceAdapter.getCount());
            activity.categoryFrame.addView(dividerView, 0);
            if(Build.VERSION.SDK_INT >= 16)
                activity.priceGrid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            else
                activity.priceGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    final StoreGoodsActivity activity;
}
