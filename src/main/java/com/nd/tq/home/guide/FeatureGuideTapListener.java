/*
 * Click handler set on the whole second guide page; any tap on that page finishes the guide
 * through the owning FeatureGuideView.
 */
package com.nd.tq.home.guide;

import android.view.View;
import android.view.View.OnClickListener;

class FeatureGuideTapListener implements OnClickListener {

    final FeatureGuideView owner;

    FeatureGuideTapListener(FeatureGuideView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finishGuide();
    }
}
