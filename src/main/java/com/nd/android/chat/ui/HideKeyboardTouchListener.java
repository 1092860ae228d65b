package com.nd.android.chat.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the message list closes the soft keyboard and the smiley panel; the touch still goes to
 * the list.
 */
class HideKeyboardTouchListener implements View.OnTouchListener {
	final ChatBaseActivity activity;

	HideKeyboardTouchListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (activity.inputMethodManager != null) {
				activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
			}
			activity.smileyLayout.setVisibility(View.GONE);
		}
		return false;
	}
}
