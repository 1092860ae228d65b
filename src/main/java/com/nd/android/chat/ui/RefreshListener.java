package com.nd.android.chat.ui;

import com.nd.android.chat.ui.widge.OnCompleteListener;

/**
 * Pulling the message list down loads older messages.
 */
class RefreshListener implements OnCompleteListener {
	final ChatBaseActivity activity;

	RefreshListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		activity.loadHistory();
	}
}
