/*
 * Looks up groups for chat contacts through a static map cache, and loads group details by id on a
 * single background worker that reports back through callbacks. getGroup answers synchronously
 * from the map or the local database. loadGroup records one callback per GroupItem, queues the
 * item, and starts or restarts the worker. The worker fetches group info from the server, falls
 * back to the group-list request when access is denied, stores the result under uid -1 and posts
 * it to the handler. The handler removes the callback and calls it only when a group was obtained.
 */
package com.nd.android.u.uap.cache;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.bean.Contact;
import com.nd.android.u.http.HttpAuthException;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.uap.bean.Group;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.manager.ComFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class GroupCacheManager
{
	private static final String TAG = "GroupInfoLoadManager";
	/**
	 * Static and shared for the life of the process; entries are never removed. A null result is
	 * cached too, so a contact whose lookup found nothing keeps returning null without another
	 * query.
	 */
	private static Map<Contact, Group> mCache= new HashMap<Contact, Group>();
	
	private static GroupCacheManager instance = new GroupCacheManager();
	public  static GroupCacheManager getInstance(){
		return instance;
	}
	private  GroupCacheManager() {
	}
	
	public  Group getGroup(Contact account) {
		Group group = null;
		if (account == null)
			return group;
		if (mCache.containsKey(account)) {
			group = mCache.get(account);
		} else {
			// Only contacts of type 1 are looked up in the temporary group table; any other type
			// caches null.
			if (account.getType() == 1) {
				group = DaoFactory.getInstance().getGroupDao().findTempGroup(account.getGid());
			}
			mCache.put(account, group);
		}
		return group;
	}
	
    /**
     * Holds up to 50 pending items, and put blocks when it is full. An item already waiting in the
     * queue is not added twice.
     */
    private BlockingQueue<GroupItem> mGroupList = new ArrayBlockingQueue<GroupItem>(50);
    /**
     * Holds one callback per item. A second loadGroup for the same gid while the first is pending
     * is ignored, and its callback is never called.
     */
    private HashMap<GroupItem, ProfileGroupCallback> mCallbackMap = new HashMap<GroupItem, ProfileGroupCallback>();
    private GetImageTask mTask= new GetImageTask();
    private static final String EXTRA_GROUPTYPE = "extra_grouptype";
	public static final String EXTRA_USER_GID = "extra_user_fid";
	public static final String EXTRA_GROUP = "extra_user";
	
	public void loadGroup(long gid, ProfileGroupCallback callback) {
        // Items from loadGroup always use type 0. The handler rebuilds the same key from the gid
        // and type carried in the message.
        GroupItem group=new GroupItem(gid, 0);
        if(!mCallbackMap.containsKey(group))
        {
	        mCallbackMap.put(group, callback);
	        
	        doGetGroup(group);
        }
    }
    
    private void putGroup(GroupItem group) throws InterruptedException
    {
        if(mGroupList != null && !mGroupList.contains(group))
        {
        	mGroupList.put(group);
        }   
    }
    
    private void doGetGroup( GroupItem group)
    {
        if(group != null)
        {        
            try {
				putGroup(group);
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
        GroupItem groupItem;
        public void run() {

            while(!mTaskTerminated)
            {
            	try{
            		// 从队列取出待加载的群
            		groupItem= (GroupItem)mGroupList.poll(TIMEOUT, TimeUnit.MILLISECONDS);
            		if(groupItem == null){
            			continue;
            		}
            		gid = groupItem.gid;
            		group = null;
            		
            		try {
            			group =   ComFactory.getInstance().getGroupCom().getGroupInfo(gid + "");
            			// Cached under uid -1, apart from the rows that a group sync tags with a
            			// user id.
            			group.setUid(-1l);
            			DaoFactory.getInstance().getGroupDao().insertGroup(group);// 缓存本地
					} catch (JSONException e) {
						e.printStackTrace();
					}catch (HttpAuthException e) {
						// 无权限时改用群列表接口获取
						try {
							// Takes the first group from the list request for this gid. An empty
							// or null list leaves group null, so no callback runs.
							List<Group> list = ComFactory.getInstance().getGroupCom().getGroupListByGid(gid+"",0);
							if(list != null && list.size()>0){
								group = list.get(0);
								group.setUid(-1l);
								DaoFactory.getInstance().getGroupDao().insertGroup(group);// 缓存本地
							}
						} catch (HttpException e1) {
							e1.printStackTrace();
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					} catch (HttpException e) {
						e.printStackTrace();
					}
            		
            		// A message is posted even when group is null. This lets the handler remove
            		// the pending callback, so a later loadGroup for the same gid can queue again.
            		Message msg = handler.obtainMessage();
            		Bundle b = msg.getData();
            		b.putLong(EXTRA_USER_GID, gid);
            		b.putInt(EXTRA_GROUPTYPE, groupItem.type);
            		b.putSerializable(EXTRA_GROUP, group);
            		handler.sendMessage(msg);
            		
            	}catch (InterruptedException e) {
            		e.printStackTrace();
            	}catch (RuntimeException e) {
            		e.printStackTrace();
            	}finally{
            		// 如果任务列表为空,则退出任务
            		synchronized (GroupCacheManager.this) {
            			// Ends the worker once the queue is empty; the next doGetGroup starts a
            			// new one.
            			if(mGroupList.size() <= 0)
            				mTaskTerminated = true;
            		}
            	}
            }
        }
    }

    Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			Bundle b = msg.getData();
			long gid = b.getLong(EXTRA_USER_GID);
			int grouptype = b.getInt(EXTRA_GROUPTYPE);
			Group group = (Group) b.getSerializable(EXTRA_GROUP);
			GroupItem groupItem = new GroupItem(gid, grouptype);
			ProfileGroupCallback callback = mCallbackMap.remove(groupItem);
			if(group != null)
			{
				if(callback != null)
				{
					callback.refresh(group);
				}
				
			}
		}
	};
	
   
	/**
	 * The queue and callback-map key. Two items are equal when both gid and type match.
	 */
	class GroupItem{

		
		public GroupItem(long gid,int type) {
			super();
			this.gid = gid;
			this.type = type;
		}

		/**
		 * 群id
		 */
		long gid;
		
		/**
		 * 群类型
		 */
		int type;
		
		@Override
		public boolean equals(Object o) {
			if(o instanceof GroupItem){
				GroupItem gn = (GroupItem)o;
				return (gn.gid == this.gid) && (gn.type == this.type);
			}else{
				return super.equals(o);
			}
		}

		@Override
		public int hashCode() {
			// Hashes by type only, which stays consistent with equals because equal items share a
			// type. Since loadGroup always uses type 0, all items share one hash.
			return type;
		}

		
		
	}
    
	

}
