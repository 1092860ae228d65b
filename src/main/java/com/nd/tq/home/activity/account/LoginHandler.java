/*
 * Handles third-party login events for LoginActivity on the UI thread. What 2 carries the
 * authorized ShareSDK Platform and starts loginWithThirdParty with it. Whats 1, 3, 4 and 5 each
 * show a short toast with a different message, and any other value is ignored.
 */
package com.nd.tq.home.activity.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

class LoginHandler extends Handler {

	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 1:
			Toast.makeText(activity, 2131099951, 0).show();
			break;
		case 2:
			Platform plat = (Platform) msg.obj;
			String nickname = plat.getName();
			String userId = plat.getDb().getUserId();
			String userName = plat.getDb().getUserName();
			
			activity.loginWithThirdParty(plat);
			break;
		case 3:
			Toast.makeText(activity, 2131099953, 0).show();
			break;
		case 4:
			Toast.makeText(activity, 2131099954, 0)
					.show();
			break;
		case 5:
			Toast.makeText(activity, 2131099955, 0).show();
			break;
		}
	}
	
}
