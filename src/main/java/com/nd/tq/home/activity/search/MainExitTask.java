/*
 * Shows the feature guide for MainActivity and, once the guide finishes, moves on to the next
 * screen through routeToNextScreen.
 */
package com.nd.tq.home.activity.search;

import android.content.Context;

import com.nd.tq.home.guide.FeatureGuideView;

class MainExitTask extends FeatureGuideView{

    final MainActivity activity;

    MainExitTask(MainActivity activity, Context context) {
        super(context);
        
        this.activity = activity;
    }

    @Override
    public void finishGuide() {
        activity.routeToNextScreen();
    }
}
