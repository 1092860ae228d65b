package com.nd.tq.home.guide;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * The clear button records the guide as seen and finishes it.
 */
class IndicatedGuideFinishListener implements OnClickListener {

    final IndicatedGuideView owner;

    IndicatedGuideFinishListener(IndicatedGuideView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dofinishGuide();
    }
}
