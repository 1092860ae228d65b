package com.nd.tq.home.activity.marker;

import android.app.Dialog;

import com.nd.tq.home.bean.MarkerBean;
import com.nd.tq.home.im.codec.DialogClickCallback;

class DeleteMarkerDialogCallback implements DialogClickCallback {
    final MyMarkerActivity activity;
    private final MarkerBean marker;
    
    DeleteMarkerDialogCallback(MyMarkerActivity activity, MarkerBean marker) {
        this.activity = activity;
        this.marker = marker;
    }
    
    @Override
    public void onClick(Dialog dialog) {
        // Handling is left to deleteMarker; this callback does not dismiss the dialog
        // itself.
        activity.deleteMarker(marker);
    }
}
