/*
 * Sends app-wide broadcasts whose only extra is an integer under the key "cmd", all with one
 * action made of the package name plus ".msg". Every send method reuses the same Intent and Bundle
 * and holds the lock on the Bundle while filling and sending, so two threads cannot mix their
 * command values.
 */
package com.nd.android.u.chat.broadcast;

import android.content.Intent;
import android.os.Bundle;

import com.nd.android.u.chat.ChatGlobals;

public class BroadcastSender {

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static BroadcastSender instance = null;

	/**
	 * Action only, with no component, so any receiver registered for this action gets the
	 * broadcast.
	 */
	private Intent intent = null;

	/**
	 * Shared scratch Bundle and also the lock object for every send method.
	 */
	private Bundle extras = new Bundle();

	public BroadcastSender() {
		// ChatGlobals.appContext must already be set when the first instance is built, because its
		// package name is read here.
		intent = new Intent(ChatGlobals.appContext.getPackageName() + ".msg");
	}

	public static BroadcastSender getInstance() {
		if (instance == null) {
			instance = new BroadcastSender();
		}
		return instance;
	}

	public void sendCommand(int cmd) {
		synchronized (extras) {
			// Clearing leaves "cmd" as the only key that is copied into the shared intent.
			extras.clear();
			extras.putInt("cmd", cmd);
			// putExtras merges into the intent's own extras, and the new "cmd" value replaces the
			// one from the previous send.
			intent.putExtras(extras);
			ChatGlobals.appContext.sendBroadcast(intent);

		}
	}

	public void sendCommand403() {
		synchronized (extras) {
			extras.clear();
			extras.putInt("cmd", 403);
			intent.putExtras(extras);
			ChatGlobals.appContext.sendBroadcast(intent);

		}
	}

	public void sendCommand404() {
		synchronized (extras) {
			extras.clear();
			extras.putInt("cmd", 404);
			intent.putExtras(extras);
			ChatGlobals.appContext.sendBroadcast(intent);

		}
	}

	public void sendCommand405() {
		synchronized (extras) {
			extras.clear();
			extras.putInt("cmd", 405);
			intent.putExtras(extras);
			ChatGlobals.appContext.sendBroadcast(intent);

		}
	}

	public void sendCommand505() {
		synchronized (extras) {
			extras.clear();
			extras.putInt("cmd", 505);
			intent.putExtras(extras);
			ChatGlobals.appContext.sendBroadcast(intent);

		}
	}

	public void sendCommand9() {
		synchronized (extras) {
			extras.clear();
			extras.putInt("cmd", 9);
			intent.putExtras(extras);
			ChatGlobals.appContext.sendBroadcast(intent);
		}
	}

	public void sendCommand16() {
		synchronized (extras) {
			extras.clear();
			extras.putInt("cmd", 16);
			intent.putExtras(extras);
			ChatGlobals.appContext.sendBroadcast(intent);

		}
	}

	public void sendCommand506() {
		synchronized (extras) {
			extras.clear();
			extras.putInt("cmd", 506);
			intent.putExtras(extras);
			ChatGlobals.appContext.sendBroadcast(intent);

		}
	}

	public void sendCommand507() {
		synchronized (extras) {
			extras.clear();
			extras.putInt("cmd", 507);
			intent.putExtras(extras);
			ChatGlobals.appContext.sendBroadcast(intent);

		}
	}

	public void sendTransferChanged() {
		synchronized (extras) {
			extras.clear();
			extras.putInt("cmd", 12000);
			intent.putExtras(extras);
			ChatGlobals.appContext.sendBroadcast(intent);

		}
	}

	public void sendMessagesChanged() {
		synchronized (extras) {
			extras.clear();
			extras.putInt("cmd", 31);
			intent.putExtras(extras);
			ChatGlobals.appContext.sendBroadcast(intent);

		}
	}
}
