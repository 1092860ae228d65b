/*
 * Halves the image zoom level, notifies zoomState observers and re-enables zoom in. Once the level
 * is below 0.0625, a press disables zoom out instead.
 */
package com.nd.android.chat.ui;

import android.view.View;

/** Implements the zoom out button OnClickListener. */
class ZoomOutListener implements View.OnClickListener {

	final ReadImageActivity activity;
	
	ZoomOutListener(ReadImageActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		if (activity.zoomLevel < 0.0625) {
			activity.zoomControls.setIsZoomOutEnabled(false);
		} else {
			activity.zoomControls.setIsZoomInEnabled(true);
			// Starting from 1, presses go down through 0.5 to 0.03125 before a press disables the
			// button.
			activity.zoomLevel = (float)(activity.zoomLevel * 0.5);
			activity.zoomState.setZoom(activity.zoomLevel);
			activity.zoomState.notifyObservers();
		}
	}
}
