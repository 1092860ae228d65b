/*
 * Touch listener that forwards every touch event on the panel to the given GestureDetector. It
 * reports the event as consumed exactly when the detector does.
 */
package com.nd.tq.home.activity.search;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 面板触摸监听器
 */
class PanelTouchListener implements View.OnTouchListener {
    private final GestureDetector detector;
    final StoreActivity activity;

    PanelTouchListener(StoreActivity storeActivity, GestureDetector gestureDetector) {
        activity = storeActivity;
        detector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
