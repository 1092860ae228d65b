/*
 * Animation that moves the fragment's header by rewriting its top margin on every frame, rather
 * than transforming the drawn view.
 */
package com.nd.tq.home.activity.inspiration;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class HeaderAnimation extends Animation {
    private final float startOffset;
    final InspirationListFragment fragment;
    private final float offsetDelta;

    HeaderAnimation(InspirationListFragment inspirationListFragment, float startFromY, float toEndY) {
        this.fragment = inspirationListFragment;
        startOffset = startFromY;
        // The third argument is stored as a distance to travel, not as an end position;
        // animateHeader passes endY - startY here.
        offsetDelta = toEndY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        fragment.headerOffset = (int) (startOffset + (offsetDelta * interpolatedTime));
        fragment.headerLayoutParams.topMargin = fragment.headerOffset;
        fragment.headerView.setLayoutParams(fragment.headerLayoutParams);
    }
}
