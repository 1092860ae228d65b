package com.nd.android.chat.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hold to talk: pressing the talk button opens the recording popup and starts recording; letting
 * go closes it and hands the recording on (VoiceRecordPopup drops one that is too short).
 */
class TalkTouchListener implements View.OnTouchListener {
	final ChatBaseActivity activity;

	TalkTouchListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (activity.vibrator != null) {
				activity.vibrator.vibrate(50);
			}
			activity.recordController.togglePopup();
			activity.isRecording = activity.recordController.startRecording();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activity.recordController.dismissPopup();
			if (activity.isRecording) {
				activity.isRecording = false;
				activity.recordController.notifyRecordFinished();
			}
			break;
		default:
			break;
		}
		return false;
	}
}
