/*
 * Touch listener that tells the flow when a finger lifts, and returns false so the view's normal
 * touch handling still runs.
 */
package com.nd.tq.home.view.viewflow;

import android.view.MotionEvent;
import android.view.View;

class FlowTouchListener implements View.OnTouchListener {
    final ViewFlow flow;

    FlowTouchListener(final ViewFlow viewFlow) {
        flow = viewFlow;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
    	if (event.getAction() == MotionEvent.ACTION_UP) {
    		flow.onTouchReleased();
    	}
		return false;
    }
}
