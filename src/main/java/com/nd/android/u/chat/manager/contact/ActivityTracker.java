package com.nd.android.u.chat.manager.contact;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.nd.android.u.chat.conversation.api.adapter.SessionState;
import com.nd.android.u.chat.conversation.contact.listener.FriendAddListener;

/**
 * Keeps the app's friend-request handler and session hooks (registered at start by UApplication)
 * and the chat screen in the foreground, which the screens attach and detach as they start and
 * stop.
 */
public class ActivityTracker {
	private static ActivityTracker instance = null;
	private FriendAddListener listener;
	private SessionState sessionState;
	private Activity current;

	public static synchronized ActivityTracker getInstance() {
		if (instance == null) {
			instance = new ActivityTracker();
		}
		return instance;
	}

	public void register(FriendAddListener listener) {
		this.listener = listener;
	}

	public void register(SessionState sessionState) {
		this.sessionState = sessionState;
	}

	public FriendAddListener getListener() {
		return listener;
	}

	public void attach(Activity activity) {
		current = activity;
		if (sessionState != null) {
			sessionState.onActivityStart(activity);
		}
	}

	public void detach(Activity activity) {
		if (current == activity) {
			current = null;
		}
		if (sessionState != null) {
			sessionState.onActivityStop(activity);
		}
	}

	/** Gives the app's saved account back to a chat screen created anew (null on a fresh start). */
	public void restoreState(Bundle bundle) {
		if (sessionState != null) {
			sessionState.restoreState(bundle);
		}
	}

	public void saveState(Bundle bundle) {
		if (sessionState != null) {
			sessionState.saveState(bundle);
		}
	}

	/** The message service was stopped (ConfigStore locked): a chat screen coming back starts it again. */
	public void startReceiver(Context context) {
		if (sessionState != null) {
			sessionState.startReceiver(context);
		}
	}

	/** A chat screen is in the foreground. */
	public boolean isActiveSession(long sessionId, String sessionKey) {
		return current != null;
	}
}
