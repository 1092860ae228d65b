/*
 * Tapping any photo toggles the top and bottom bars together, choosing the new state from the top
 * bar's visibility alone. INVISIBLE keeps the bars' space in the layout rather than removing it.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import com.nd.tq.home.widget.photoview.OnViewTapListener;

class PhotoTapListener implements OnViewTapListener {
    final CloudAlbumPagerView pagerView;

    PhotoTapListener(CloudAlbumPagerView pagerView) {
        this.pagerView = pagerView;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (pagerView.topBar.getVisibility() == View.VISIBLE) {
            pagerView.topBar.setVisibility(View.INVISIBLE);
            pagerView.bottomBar.setVisibility(View.INVISIBLE);
        } else {
            pagerView.topBar.setVisibility(View.VISIBLE);
            pagerView.bottomBar.setVisibility(View.VISIBLE);
        }
    }
}
