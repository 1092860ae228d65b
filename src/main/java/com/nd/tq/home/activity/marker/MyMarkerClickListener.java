/*
 * Click handler that forwards every click to the activity's backTo3D and keeps no other state.
 */
package com.nd.tq.home.activity.marker;

import android.view.View;

class MyMarkerClickListener implements View.OnClickListener {
    final MyMarkerActivity activity;
    
    MyMarkerClickListener(MyMarkerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.backTo3D();
    }
}
