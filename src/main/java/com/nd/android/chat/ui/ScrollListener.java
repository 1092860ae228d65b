package com.nd.android.chat.ui;

import com.nd.android.chat.ui.widge.OnBoundsChangeListener;

/**
 * When the screen is resized (the soft keyboard opens or closes) the list goes back to its last
 * message.
 */
class ScrollListener implements OnBoundsChangeListener {
	final ChatBaseActivity activity;

	ScrollListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBoundsChanged(int left, int top, int right, int bottom) {
		activity.listView.setSelection(activity.chatAdapter.getCount());
	}
}
