/*
 * Handler for the recording popup: what 0 carries a volume sample from the sampler thread, what 1
 * dismisses the popup if shown.
 */
package com.nd.android.chat.ui.widge;

import android.os.Handler;
import android.os.Message;

class VoiceRecordHandler extends Handler {
	final VoiceRecordPopup owner;

	VoiceRecordHandler(VoiceRecordPopup owner) {
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 0:
			owner.setVolume(msg.arg1);
			// A sample arriving after the popup closed stops the recording.
			if (!owner.popupWindow.isShowing())
				owner.stopRecording();
			break;
		case 1:
			if (owner.popupWindow != null && owner.popupWindow.isShowing())
				owner.popupWindow.dismiss();
			break;
		}
	}
}
