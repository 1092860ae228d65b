/*
 * Toggles compression, mirrors it on the checkbox and reruns the send task, so the image is
 * reloaded with the new setting.
 */
package com.nd.android.chat.ui;

import android.view.View;

class SendImageCheckListener implements View.OnClickListener {
	
	final SendImageActivity activity;
	
	SendImageCheckListener(SendImageActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.compress = !activity.compress;
		activity.compressCheckBox.setChecked(activity.compress);
		activity.startSendTask();
	}
}
