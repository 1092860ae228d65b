package com.nd.android.u.chat.conversation.api.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The app's hooks for the chat screens' lifecycle: saving and restoring the account across a
 * restart of the process and starting the message receiver. Registered with ActivityTracker.
 */
public interface SessionState {
	void onActivityStart(Activity cxt);

	void onActivityStop(Activity cxt);

	void restoreState(Bundle bundle);

	void saveState(Bundle bundle);

	void startReceiver(Context context);
}
