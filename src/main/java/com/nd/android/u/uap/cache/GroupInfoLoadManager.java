/*
 * Loads group info by id on one background worker and passes the result to every callback
 * registered for that id. loadGroup appends the callback to the list for the gid and queues the
 * gid, so repeated requests for a group still waiting in the queue share one fetch. The worker
 * fetches the group from the server, caches it locally under uid -1 and posts it to the handler.
 * The handler removes the gid's callbacks and calls each one when a group arrived.
 */
package com.nd.android.u.uap.cache;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.http.HttpException;
import com.nd.android.u.uap.bean.Group;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.manager.ComFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class GroupInfoLoadManager
{
	private static final String TAG = "GroupInfoLoadManager";
	
	private static GroupInfoLoadManager instance = new GroupInfoLoadManager();
	public static GroupInfoLoadManager getInstance()
	{
		return instance;
	}
	private GroupInfoLoadManager()
	{
		
	}
	
	
	
    private BlockingQueue<Long> mGroupList = new ArrayBlockingQueue<Long>(50);
    /**
     * Several callbacks may wait for one gid. The whole list is removed only when a non-null group
     * for that gid is handled; otherwise the callbacks stay.
     */
    private HashMap<Long, ArrayList<ProfileGroupCallback>> mCallbackMap = new HashMap<Long, ArrayList<ProfileGroupCallback>>();
    private GetImageTask mTask= new GetImageTask();
	
    public static final String EXTRA_USER_GID = "extra_user_fid";
	public static final String EXTRA_GROUP = "extra_user";
	
	
	/**
	 * A repeated gid adds another callback but is queued once, as long as it is still waiting in
	 * the queue.
	 */
	public void loadGroup(long gid, ProfileGroupCallback callback) {
        ArrayList<ProfileGroupCallback> list = null;
        
        if(!mCallbackMap.containsKey(gid))
        {
        	list = new ArrayList<ProfileGroupCallback>();
        }
        else
        {
        	list = mCallbackMap.get(gid);
        	if(list == null)
        	{
        		list = new ArrayList<ProfileGroupCallback>();
        	}
        }
        
        list.add(callback);
        mCallbackMap.put(gid, list);
        
        doGetGroup(gid);
    }
    
    private void putGId(long fid) throws InterruptedException
    {
        if(mGroupList != null && !mGroupList.contains(fid))
        {
        	mGroupList.put(fid);
        }   
    }
    
    private void doGetGroup(long gid)
    {
        // A gid of -1 is not queued, but the call still makes sure the worker is running.
        if(gid != -1)
        {        
            try {
				putGId(gid);
			}  catch (InterruptedException e) {
		        e.printStackTrace();
			}
          
        }
        
        // Starts the worker if it is fresh, or replaces it once it has ended or flagged itself to
        // end, since a Thread cannot be restarted.
        synchronized (this) {
        Thread.State state = mTask.getState();
    
        try {
	    	if(Thread.State.NEW == state)
	    	{
	    		mTask.start();
	    	}
	    	else if(Thread.State.TERMINATED == state || mTask.mTaskTerminated)
	    	{
	    		mTask = new GetImageTask();
	    		mTask.start();
	    	}
        } 		catch (RuntimeException e) {
        	e.printStackTrace();
        }
        }
    }
    
    private class GetImageTask extends Thread {
    	
        private static final int TIMEOUT = 5;
        private volatile boolean mTaskTerminated = false;
        Group group = null;
        long gid;
        public void run() {

            while(!mTaskTerminated)
            {
            	try{
            		group = null;
            		// 从队列取出待加载的群id
            		gid = mGroupList.poll(TIMEOUT, TimeUnit.MILLISECONDS);
            		
            		
            		try {
            			 group =   ComFactory.getInstance().getGroupCom().getGroupInfo(gid + "");
            			
					} catch (HttpException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
            		// Each fetched group is cached locally under uid -1 before any callback sees
            		// it.
            		group.setUid(-1l);
            		DaoFactory.getInstance().getGroupDao().insertGroup(group);
            		
            	
            		Message msg = handler.obtainMessage();
            		Bundle b = msg.getData();
            		b.putLong(EXTRA_USER_GID, gid);
            		b.putSerializable(EXTRA_GROUP, group);
            		handler.sendMessage(msg);
            		
            	}catch (InterruptedException e) {
            		e.printStackTrace();
            	}catch (RuntimeException e) {
            		e.printStackTrace();
            	}finally{
            		// 如果任务列表为空,则退出任务
            		synchronized (GroupInfoLoadManager.this) {
            			// Ends the worker once no gid is waiting; the next doGetGroup starts a new
            			// thread.
            			if(mGroupList.size() <= 0)
            				mTaskTerminated = true;
            		}
            	}
            }
        }
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * created the singleton, and callbacks run on that thread.
     */
    Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			Bundle b = msg.getData();
			long gid = b.getLong(EXTRA_USER_GID);
			Group group = (Group) b.getSerializable(EXTRA_GROUP);
			if(group != null)
			{
				ArrayList<ProfileGroupCallback> list = mCallbackMap.get(gid);
				mCallbackMap.remove(gid);
				if(list != null)
				{
					for(ProfileGroupCallback callback : list)
					{
						if(callback != null)
							callback.refresh(group);
					}
				}
			}
		}
	};
    
	

}
