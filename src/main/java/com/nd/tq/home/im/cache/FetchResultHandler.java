/*
 * Receives each result that FetchThread posts, with the fid and a user that may be null in the
 * message bundle, caches a non-null user and runs the callbacks waiting on that fid.
 */
package com.nd.tq.home.im.cache;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;

import java.util.Iterator;
import java.util.List;

class FetchResultHandler extends Handler {
	final UserCache cache;

	FetchResultHandler(UserCache cache) {
		this.cache = cache;
	}

	@Override
	public void handleMessage(Message msg) {

		Bundle bundle = msg.getData();
		long fid = bundle.getLong("extra_user_fid");
		User user = (User) bundle.getSerializable("extra_user");
		// A null user skips everything, so its callbacks stay registered under the fid.
		if (user != null) {
			// uid is overwritten with the logged-in user's id, which is the owner key UserCache
			// uses for its database lookups.
			user.setUid(GlobalVariable.getInstance().getCurrentUserId().longValue());
			UserCache.userCache.put(fid, user);
			List callbacks = (List) cache.pendingCallbacks.get(fid);
			cache.pendingCallbacks.remove(fid);
			if (callbacks == null) {
				return;
			}

			for (Iterator it = callbacks.iterator(); it.hasNext();) {
				UserLoadListener callback = (UserLoadListener) it.next();
				if (callback != null) {
					callback.onUserLoaded(user);
				}
			}
		}
	}
}
