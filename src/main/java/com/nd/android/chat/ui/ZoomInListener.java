/*
 * Doubles the image zoom level, notifies zoomState observers and re-enables zoom out. Once the
 * level is above 16, a press disables zoom in instead.
 */
package com.nd.android.chat.ui;

import android.view.View;

/** Implements the zoom in button OnClickListener. */
class ZoomInListener implements View.OnClickListener {

	final ReadImageActivity activity;
	
	ZoomInListener(ReadImageActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		if (activity.zoomLevel > 16.0F) {
			activity.zoomControls.setIsZoomInEnabled(false);
		} else {
			activity.zoomControls.setIsZoomOutEnabled(true);
			// Starting from 1, presses give 2, 4, 8, 16 and 32; only the next press disables the
			// button.
			activity.zoomLevel = activity.zoomLevel * 2.0F;
			activity.zoomState.setZoom(activity.zoomLevel);
			activity.zoomState.notifyObservers();
		}
	}
}
