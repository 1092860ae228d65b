/*
 * Click handler for the tap image on the third guide page; it only asks the owning
 * FeatureGuideView to finish the guide.
 */
package com.nd.tq.home.guide;

import android.view.View;
import android.view.View.OnClickListener;

class FeatureGuideButtonListener implements OnClickListener {

    final FeatureGuideView owner;

    FeatureGuideButtonListener(FeatureGuideView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finishGuide();
    }
}
