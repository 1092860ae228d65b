/*
 * Worker that drains UserCache's fetch queue. For each fid it loads the user over the network,
 * marks it with friend type 2 when the friend check says so, and stores it in the database. It
 * then posts the result, even a null user, to UserCache's result handler. It exits once it finds
 * the queue empty under UserCache's lock.
 */
package com.nd.tq.home.im.cache;

import android.os.Bundle;
import android.os.Message;

import com.nd.android.u.friends.cache.FriendRelationApi;
import com.nd.android.net.http.ApiException;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.friend.ApiFactory;
import com.nd.tq.home.im.store.DaoFactory;

import java.util.concurrent.TimeUnit;

class FetchThread extends Thread {
	volatile boolean isStop = false;

	private long fid;

	private User user = null;

	final UserCache cache;

	FetchThread(UserCache cache) {
		this.cache = cache;
	}

	@Override
	public void run() {
		while (!isStop) {
			try {
				// Waits at most 5 ms for a fid, so an idle thread reaches the finally block
				// quickly and stops.
				fid = ((Long) cache.fetchQueue.poll(5, TimeUnit.MILLISECONDS)).longValue();
				cache.pendingFids.add(fid);
				user = ApiFactory.getInstance().getUserLoader().loadUser(fid);
				if (user != null) {
					try {
						if (FriendRelationApi.isFriend(GlobalVariable.getInstance().getCurrentUserId().longValue(), fid)) {
							// An ApiException from the friend check leaves the type as loaded.
							user.setType(2);
						}
					} catch (ApiException e) {

					}
					DaoFactory.getInstance().getUserDao().insert(user);
				}

				Message msg = cache.resultHandler.obtainMessage();
				Bundle bundle = msg.getData();
				bundle.putLong("extra_user_fid", fid);
				bundle.putSerializable("extra_user", user);
				cache.resultHandler.sendMessage(msg);

			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (RuntimeException e) {
				e.printStackTrace();
			} finally {
				// Decided under UserCache's lock: a fid queued meanwhile is either taken here or
				// gets a new thread.
				synchronized (cache) {
					if (cache.fetchQueue.size() <= 0) {
						isStop = true;
					}
				}
			}
		}
	}
}
