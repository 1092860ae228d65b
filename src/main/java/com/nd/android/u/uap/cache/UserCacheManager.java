/*
 * Caches User records by fid in a shared static map. On a miss it tries the local user table, then
 * a background fetch. For the fetch, it records the caller's callback under the fid, queues the
 * fid and makes sure a GetUserTask thread is running. That thread drains the queue, loads each
 * user from the server, marks friends, stores the row and posts it to a Handler. The Handler fills
 * the cache and calls the callbacks registered for that fid, then drops them.
 */
package com.nd.android.u.uap.cache;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.http.HttpException;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.manager.ComFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class UserCacheManager {
	private static final String TAG = "UserCacheManager";
	/**
	 * Created when the class loads, so the Handler field below binds to the Looper of the thread
	 * that first loads this class.
	 */
	private static UserCacheManager instance = new UserCacheManager();
	/**
	 * Static and shared by all callers; putCache locks on it, while get, remove, clear and the
	 * Handler use it directly.
	 */
	private static Map<Long,User> mCache = new HashMap<Long, User>();

	public static final String EXTRA_USER_FID = "extra_user_fid";
	public static final String EXTRA_USER = "extra_user";
	/**
	 * Pending fids for the worker, bounded at 50; putFId blocks the calling thread while the queue
	 * is full.
	 */
	private BlockingQueue<Long> mUserList = new ArrayBlockingQueue<Long>(50);
	/**
	 * Callbacks waiting for each fid. Entries are added in get and removed by the Handler only
	 * after a non-null user arrives.
	 */
	private HashMap<Long, ArrayList<ProfileUserCacheCallback>> mCallbackMap = new HashMap<Long,ArrayList<ProfileUserCacheCallback>> ();
	/**
	 * Every fid the worker takes from the queue, added before the server call. Only clear()
	 * empties it.
	 */
	private Set<Long> errorUidSet = Collections.synchronizedSet(new HashSet<Long>());
	
	private GetUserTask mTask = new GetUserTask();

	public static UserCacheManager getInstance(){
		return instance;
	}
	
	private UserCacheManager(){
		
	}
	public User getUser(long fid){
		return get(fid, null);
	}

	/**
	 * 查找到返回用户，没查到返回null
	 * @param fid
	 * @param callback
	 * @return 如果查到的话返回user,如果没找到的话return null
	 */
	public User get(long fid, ProfileUserCacheCallback callback){
		User user = null;
		ArrayList<ProfileUserCacheCallback> callbackList;
		// A cached entry mapped to null falls through to the database lookup instead of being
		// returned.
		if(mCache.containsKey(fid)){
			user = mCache.get(fid);
			if(user!=null)
				return user;
		}	
		// The row is looked up by the current uid and fid, and it is used only if its fid matches
		// the requested one.
		user =  DaoFactory.getInstance().getUserInfoDAO().findUserInfo(GlobalVariable.getInstance().getUid(),fid);
		if(user !=null && user.getFid()==fid){ //数据库里面有而且不为null
			mCache.put(fid, user);
		} else{ // 如果为null则从服务器中取
			if(mCallbackMap.containsKey(fid)){
				callbackList = mCallbackMap.get(fid);
				if(callbackList == null){
					callbackList = new ArrayList<ProfileUserCacheCallback>();
				}
			} else{
				callbackList = new ArrayList<ProfileUserCacheCallback>();
			}
			// A null callback is stored too; the Handler skips null entries when it reports back.
			callbackList.add(callback);
			mCallbackMap.put(Long.valueOf(fid), callbackList);
			// The fid is queued and the worker started unless the fid is already waiting in
			// the queue. Otherwise this call only registers the callback.
			if(!mUserList.contains(fid)){
				doGetUser(fid);
			}
			user = null;
		}
		return user;
	}
	
	private void putFId(long fid) throws InterruptedException {
		if(mUserList!=null && !mUserList.contains(fid)){
			mUserList.put(fid);
		}
	}
	private void doGetUser(long fId){
		// A fid of -1 is not queued, though the worker is still checked and restarted.
		if(fId != -1){
			try {
				putFId(fId);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Uses the same lock the worker holds when it decides to stop. A fid queued before this
		// check is therefore seen either by the running worker or by a new one.
		synchronized (this) {
		Thread.State state = mTask.getState();
		try {
			if (Thread.State.NEW == state) {
				mTask.start();
			} else if (Thread.State.TERMINATED == state || mTask.mTaskTerminated) {
				mTask = new GetUserTask();
				mTask.start();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		}
	}
	
	public boolean errorContain(long fid){
		return errorUidSet.contains(fid);
	}
	
	public void putCache(long fid, User user){
		synchronized (mCache) {
			mCache.put(fid, user);
		}
	}
	
	public void putCache(List<User> userList){
		if(userList != null){
			for(User u : userList){
				putCache(u.getFid(), u);
			}
		}
	}
	
	public void clearUserCache(long fid){
		mCache.remove(fid);
	}
	
	public void clear(){
		mCache.clear();
		errorUidSet.clear();
	}
	
	private class GetUserTask extends Thread {
		/**
		 * Milliseconds the worker waits on an empty queue before its finally block checks whether
		 * to stop.
		 */
		private static final int TIMEOUT = 5;
		
		private volatile boolean mTaskTerminated = false;
		long fid;
		User user = null;
		@Override
		public void run() {
			while (mTaskTerminated == false) {
				try {
					fid = mUserList.poll(TIMEOUT, TimeUnit.MILLISECONDS);
					errorUidSet.add(fid);		
					
					user = ComFactory.getInstance().getUserCom().getUserInfo(fid);
					if(user != null) {
						//verify the user is a friend though local db
						if (DaoFactory.getInstance().getFriendRelationDao().isExists(GlobalVariable.getInstance().getUid(), fid)) {
							user.setType(2);
						} else {
							//verify the user is a friend, though server if not friend in local
							try {
								if(ComFactory.getInstance().getFriendCom().isFriend(GlobalVariable.getInstance().getUid(), fid)) {
									user.setType(2);
								}
							} catch (HttpException e) {
							}
						}
						// Stored in the local table so later get calls find it without a server
						// request.
						DaoFactory.getInstance().getUserInfoDAO().insertUserInfo(user);
					} 
					
					// Sent even when the user is null. In that case the Handler does nothing and
					// the fid's callbacks stay registered.
					final Message msg =handler.obtainMessage();
					Bundle bundle = msg.getData();
					bundle.putLong(EXTRA_USER_FID, fid);
					bundle.putSerializable(EXTRA_USER, user);
					handler.sendMessage(msg);
					
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch(RuntimeException e){
					e.printStackTrace();
				}finally {
					// Stops the loop only when the queue is empty at the end of an iteration,
					// under the lock doGetUser uses for its restart check.
					synchronized (UserCacheManager.this) {
						if (mUserList.size() <= 0) {
							mTaskTerminated = true;
						}
					}
				}
			}
		}

	}
	
	/**
	 * Runs on the Looper the manager was created on, so cache writes for fetched users and all
	 * callbacks happen on that thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			long fid = bundle.getLong(EXTRA_USER_FID);
			User user = (User) bundle.getSerializable(EXTRA_USER);
			if (user != null) {
				// The current uid is set on the user before it is cached and handed to callbacks.
				user.setUid(GlobalVariable.getInstance().getUid());
				mCache.put(fid, user);
				
				List<ProfileUserCacheCallback> list = mCallbackMap.get(fid);
				// The list is removed before the callbacks run, so each registered callback is
				// called once for this arrival.
				mCallbackMap.remove(fid);
				
				if(list!= null){
					for(ProfileUserCacheCallback pucc : list){
						if (pucc != null) {
							pucc.refresh(user);
						}
					}
				}
			}
		}
	};
}
