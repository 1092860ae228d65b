/*
 * Carries the global account user and current user across activity state saves, and starts
 * ReceiveMessageService on request; the activity start and stop hooks do nothing.
 */
package com.nd.tq.home.im.listener.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.nd.android.u.chat.conversation.api.adapter.SessionState;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.ReceiveMessageService;

public class SessionStateImpl implements SessionState {

	@Override
	public void onActivityStart(Activity cxt) {
	}

	@Override
	public void onActivityStop(Activity cxt) {
	}

		
	/**
	 * 从Bundle中恢复用户信息
	 *
	 */
	@Override
	public void restoreState(Bundle bundle) {
		// Restore runs only when the sysconfig key exists, so a bundle holding just the current
		// user restores nothing. Each global is filled only if it is still null, so a live value
		// is never overwritten.
		if (bundle != null && bundle.containsKey("sysconfig")) {
			Log.v("TEST2","re get info");
			if (GlobalVariable.getInstance().getAccountUser() == null) {
				GlobalVariable.getInstance().setAccountUser((User)bundle.getSerializable("sysconfig"));
			}

			if (GlobalVariable.getInstance().getCurrentUser() == null) {
				GlobalVariable.getInstance().setCurrentUser((User)bundle.getSerializable("user"));
			}
		}
		
	}

	@Override
	public void saveState(Bundle bundle) {		
		// Null globals are left out of the bundle, which is why restoreState checks for the keys.
		if (GlobalVariable.getInstance().getAccountUser() != null) {
			bundle.putSerializable("sysconfig", GlobalVariable.getInstance().getAccountUser());
		}
		if (GlobalVariable.getInstance().getCurrentUser() != null) {
			bundle.putSerializable("user", GlobalVariable.getInstance().getCurrentUser());
		}
		
	}

	@Override
	public void startReceiver(Context context) {
      Intent intent = new Intent(context, ReceiveMessageService.class);
      context.startService(intent);
	}

}
