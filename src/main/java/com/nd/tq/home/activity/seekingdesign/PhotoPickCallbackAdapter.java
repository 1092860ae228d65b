/*
 * Connects grid events to the picker activity. A take-photo tap shows a toast and opens the
 * camera. A count change up to the activity's maxCount updates the count label and enables the
 * confirm button only when at least one photo is picked.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.widget.Toast;

class PhotoPickCallbackAdapter implements PhotoPickCallback{
    final PhotoPickActivity activity;
    PhotoPickCallbackAdapter(PhotoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakePhoto() {
        Toast.makeText(activity.getApplicationContext(), "takePhoto", Toast.LENGTH_SHORT).show();
        activity.openCamera();
    }

    @Override
    public void onCountChanged(int count) {
        if(count <= activity.maxCount){
            if(count == 0){
                activity.confirmView.setEnabled(false);
            }else{
                activity.confirmView.setEnabled(true);
            }
            activity.countView.setText(count + "");
        }
    }
}
