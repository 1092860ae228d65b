/*
 * One-shot layout listener that measures the header once it is laid out and gives the list's first
 * child the same height.
 */
package com.nd.tq.home.activity.inspiration;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final InspirationListFragment fragment;

    HeaderLayoutListener(InspirationListFragment inspirationListFragment) {
        this.fragment = inspirationListFragment;
    }

    @Override
    public void onGlobalLayout() {
        // Stores the height and params that moveHeader, snapHeader and HeaderAnimation use; before
        // this runs, headerHeight is 0 and headerLayoutParams is null.
        fragment.headerHeight = fragment.headerView.getHeight();
        fragment.headerLayoutParams = (FrameLayout.LayoutParams) fragment.headerView.getLayoutParams();

        View header = fragment.listView.getChildAt(0);
        ViewGroup.LayoutParams p = header.getLayoutParams();
        p.height = fragment.headerHeight;
        header.setLayoutParams(p);

        // Unregisters itself so the sizing runs only on the first layout pass; the removal method
        // was renamed in API 16.
        if (Build.VERSION.SDK_INT >= 16) {
            fragment.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            fragment.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
