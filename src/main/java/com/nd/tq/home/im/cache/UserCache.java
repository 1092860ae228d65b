package com.nd.tq.home.im.cache;

import android.os.Handler;

import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.GlobalVariable;
import com.nd.tq.home.im.store.DaoFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 用户资料的缓存器.
 * <p>
 * 用户id为key, 用户资料为value
 */
public class UserCache {
	/**
	 * Static map from a Long fid to a User, shared by every caller.
	 */
	static Map userCache;

	private static UserCache instance = new UserCache();

	/**
	 * Holds at most 50 fids. put blocks the caller while the queue is full.
	 */
	BlockingQueue fetchQueue = new ArrayBlockingQueue(50);

	HashMap pendingCallbacks;

	Set pendingFids;

	private FetchThread fetchThread = new FetchThread(this);

	Handler resultHandler = new FetchResultHandler(this);

	static {
		userCache = new HashMap();
	}

	private UserCache() {
		pendingCallbacks = new HashMap();
		pendingFids = new HashSet();
	}

	public static UserCache getInstance() {
		return instance;
	}

	/**
	 * Skips a fid that is already waiting. contains compares it as a boxed Long.
	 */
	private void enqueue(long fid) throws InterruptedException {
		if (fetchQueue == null || fetchQueue.contains(fid)) {
			return;
		}

		fetchQueue.put(fid);
	}

	/**
	 * A fid of -1 skips queueing and only ensures the thread runs. The thread is started if it is
	 * new, or replaced if it has terminated or is stopping (it found the queue empty under this
	 * lock, before this fid came). A running thread picks up the queued fid itself.
	 */
	private synchronized void startFetch(long fid) {
		if (fid != -1l) {
			try {
				enqueue(fid);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		Thread.State fetchState = fetchThread.getState();
		try {
			if (Thread.State.NEW == fetchState) {
				fetchThread.start();

			} else if (Thread.State.TERMINATED == fetchState || fetchThread.isStop) {
				fetchThread = new FetchThread(this);
				fetchThread.start();
			}

		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取用户信息.
	 * <p>
	 * 先从缓存查找，没找到，检测数据库，并发起网络请求。
	 * 
	 * @param fid
	 * @return User 如果无法直接获取用户信息，返回NULL
	 */
	public User getUser(long fid) {
		return getUserAsync(fid, null);
	}

	/**
	 * 获取用户信息.
	 * <p>
	 * 先从缓存查找，没找到，检测数据库。若没有则加入队列，并发起网络请求。<br>
	 * 网络获取单个用户数据，插入用户信息后，回调onUserLoaded方法
	 * 
	 * @param fid
	 * @return User 如果无法直接获取用户信息，返回NULL
	 */
	public User getUserAsync(long fid, UserLoadListener callback) {
		User user = null;
		if (userCache.containsKey(fid)) {
			// 检查内存中的用户缓存
			user = (User) userCache.get(fid);
			if (user != null) {
				return user;
			}
		}

		// 其次检查本地数据库
		user = DaoFactory.getInstance().getUserDao().find(GlobalVariable.getInstance().getCurrentUserId().longValue(), fid);
		// A database row is cached only if its fid matches the requested one.
		if (user != null && user.getFid() == fid) {
			userCache.put(fid, user);
		} else {
			// Callbacks accumulate per fid, null ones included, until FetchResultHandler delivers
			// that user.
			List callbacks;
			if( pendingCallbacks.containsKey(fid)) {				
				callbacks = (List) pendingCallbacks.get( fid);
				if (callbacks == null) {
					callbacks = new ArrayList();
				}
			} else {
				callbacks = new ArrayList();
			}

			callbacks.add(callback);
			pendingCallbacks.put(fid, callbacks);

			if (!fetchQueue.contains(fid)) {
				startFetch(fid);
			}
			// Returns null whenever the user is not yet available locally. A non-null callback
			// hears about it later.
			return null;
		}

		return user;
	}

	/**
	 * Leaves pendingCallbacks and fetchQueue untouched.
	 */
	public void clearCache() {
		userCache.clear();
		pendingFids.clear();
	}
}
