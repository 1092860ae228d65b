/*
 * Click handler for the clear button; it finishes the guide through dofinishGuide, which also
 * stores the owner's guide key as done.
 */
package com.nd.tq.home.guide;

import android.view.View;
import android.view.View.OnClickListener;

class GuideFinishClickListener implements OnClickListener {

    final GuidePagerView owner;

    GuideFinishClickListener(GuidePagerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dofinishGuide();
    }
}
