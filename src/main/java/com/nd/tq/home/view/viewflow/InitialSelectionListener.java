/*
 * On a global layout pass, removes the flow's layoutListener from the view tree observer and then
 * selects the stored selectedPosition, so selection waits until layout has happened.
 */
package com.nd.tq.home.view.viewflow;

import android.view.ViewTreeObserver;

class InitialSelectionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ViewFlow flow;

    InitialSelectionListener(final ViewFlow viewFlow) {
        flow = viewFlow;
    }

    @Override
    public void onGlobalLayout() {
    	flow.getViewTreeObserver().removeGlobalOnLayoutListener(flow.layoutListener);
    	flow.setSelection(flow.selectedPosition);
    }
}
