/*
 * Closes the photo picker without returning a result; when the picker was opened from the 3D view,
 * that task is first brought to the front.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.view.View;

import com.nd.tq.home.C3D.C3DJumpUtils;

class CancelPickClickListener implements View.OnClickListener {
    final PhotoPickActivity activity;
    CancelPickClickListener(PhotoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.isFrom3D){
            C3DJumpUtils.moveC3DHomeTaskToFront();
        }
        activity.finish();
    }
}
