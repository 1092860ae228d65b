/*
 * Hides the menu panel whenever its view is touched.
 */
package com.nd.tq.home.activity.search;

import android.view.MotionEvent;
import android.view.View;

class MainMenuTouchListener implements View.OnTouchListener {

    final MainMenuActivity activity;

    MainMenuTouchListener(MainMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.menuLayout.setVisibility(View.GONE);
       // Returning false leaves the event unconsumed, so the view still handles it as usual.
       return false;
    }
}
