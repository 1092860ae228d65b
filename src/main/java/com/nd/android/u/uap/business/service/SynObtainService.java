/*
 * Runs queued background sync jobs, identified by integer type codes, on a single worker thread
 * and reports each finished job through a Handler. obtainService filters repeat group and friend
 * requests through SysParam flags, queues the type with an optional caller Handler, and starts or
 * restarts the worker. The worker polls the queue and runs the group sync, friend sync or user
 * info update. It then posts the type to the internal handler, which forwards it to the caller's
 * Handler and sends process-complete broadcasts. The worker ends when the queue is empty, and the
 * next obtainService call starts a new one.
 */
package com.nd.android.u.uap.business.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nd.android.u.chat.service.SendBroadcastMsg;
import com.nd.android.u.data.IMSGlobalVariable;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.data.SysParam;
import com.nd.android.u.uap.yqcz.LoginManager;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 数据后台获取类
 */
public class SynObtainService 
{
	public static final int OBTAINAPPTYPE = 0;     //获取App分组
	public static final int OBTAINGROUPTYPE = 1;   //获取Group分组   
	public static final int OBTAINUNITTYPE = 2;    //获取组织架构分组
	public static final int OBTAINFRIENDTYPE = 3;   //获取好友分组
	public static final int OBTAINSENDMULTIMSGPERM = 5;
	public static final int UPDATESOCIETY = 8;
	public static final int UPDATEFOLLOWINGLIST=9;
	public static final int UPDATEUSERSHOW=10;
    
	public static final int UPDATEBLACKLIST = 7;
	public static final String EXTRA_TYPE = "extra_type";
	
	public static final int UPDATEUSERINFO = 11;//更新用户信息
	/**
	 * Holds at most 10 pending types, and put blocks when it is full. A type already queued or
	 * currently running is not queued again.
	 */
	private BlockingQueue<Integer> mTypeList = new ArrayBlockingQueue<Integer>(10);
	
	private static SynObtainService  instance=new SynObtainService(); 
	/**
	 * Maps a type to the caller Handler to notify when that type finishes. Only the handler given
	 * when the type was actually queued is kept, and the entry is removed on delivery.
	 */
	private HashMap<Integer, Handler> mCallbackMap = new HashMap<Integer, Handler>();
	private GetServiceTask mTask= new GetServiceTask();
	/**
	 * The type the worker is processing now, or -1 when idle. It is used to skip queuing a type
	 * that is already running.
	 */
	private int currentHandlerType = -1;
	
	public int getListSize(){
		
	    return mTypeList.size();
	} 
	public static SynObtainService getInstance()
	{
	    return instance;
	}
	
	private SynObtainService()
	{	
	}
	
	public void obtainService(int type)
	{
		obtainService(type, null);
	}

	public void obtainService(int type, Handler handler)
	{
		switch(type)
		{
		    case OBTAINGROUPTYPE:
		    	
		    	// A group sync is skipped when the flag is already 1; otherwise the flag is set to
		    	// 1 before queuing. The worker sets it back to 2 on failure, so a later call can
		    	// retry. The friend case below works the same way.
		    	if(SysParam.getInstance().getObtainGroup() != 1)
		    		SysParam.getInstance().setObtainGroup(1);
		    	else
		    		return;
		    	break;
		    case OBTAINFRIENDTYPE:
		    	
		    	if(SysParam.getInstance().getObtainFriend() != 1)
		    		SysParam.getInstance().setObtainFriend(1);
		    	else
		    		return;
		    	break;
		}
		try 
		{
		    // -1 is rejected because it is the idle value of currentHandlerType.
		    if(type != -1 && !mTypeList.contains(type) && type != currentHandlerType)
		    {
		    	mTypeList.put(type);
		    	synchronized(mCallbackMap)
		    	{
		    		mCallbackMap.put(type, handler);
		    	}
		    }
		} 
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		
		// Starts the worker when it is fresh. Once the worker has ended or flagged itself to end,
		// it is replaced with a new thread, since a Thread cannot be started twice.
		synchronized(mTask)
		{
		    // 尝试启动异步线程
	         try 
	         {
	             Thread.State state = mTask.getState();
	             if(Thread.State.NEW == state)
	             {
	            	 mTask.start();
	             }
	             else if(Thread.State.TERMINATED == state || mTask.mTaskTerminated)
	             {
	            	 //线程退出后，重新创建异步线程
	               mTask  = new GetServiceTask();
	               mTask.start();
	             }
	         }
	         catch (RuntimeException e) { 
	         }catch (Error e) {
	         } 	 
		}
	}
    
	/**
	 * 清空缓存类
	 */
	public void clear(){
		if(mTypeList!=null){
			mTypeList.clear();
		}
	}
    private class GetServiceTask extends Thread {
        private static final String TAG="GetServiceTask";
        private static final int TIMEOUT=5;
        int type;
        private volatile boolean mTaskTerminated = false;
 
        public void run()
        {
            while(!mTaskTerminated)
            {
            	result = false;
                try 
                {
                    // 从队列取出待处理的类型
                	Integer polled = mTypeList.poll(TIMEOUT, TimeUnit.MILLISECONDS);
                	if(polled == null)
                		continue;
                	type = polled;
                	currentHandlerType = type;
                	Handler mHandler = null;
                	synchronized(mCallbackMap) {
                		if (mCallbackMap.containsKey(type)) {
                			 mHandler = mCallbackMap.get(type);
                		}
                	}
                	switch(type)
                	{
	                	case OBTAINGROUPTYPE:
	                    	result = obtinServiceGroupInfo();
	                    	if(!result)
	                    		SysParam.getInstance().setObtainGroup(2);
	                    	else
	                    		SysParam.getInstance().setObtainGroup(1);
	                        break;
	                	case OBTAINFRIENDTYPE:
	                    	
	                		result = obtinServiceFriendInfo();
	                    	if(!result)
	                    		SysParam.getInstance().setObtainFriend(2);
	                    	else
	                    		SysParam.getInstance().setObtainFriend(1);
	                		break;
	                	// After refreshing user info, this case falls into default, which does
	                	// nothing more.
	                	case UPDATEUSERINFO:                    	
	                		LoginManager.getUpdateInformation();
	                	default:
	                	    break;
                	}
                	
                    // Every processed type is posted, including types with no job here such as
                    // OBTAINUNITTYPE, so the caller's handler and the broadcasts still fire.
                    Message msg = handler.obtainMessage();
                    Bundle b = msg.getData();
                    b.putInt(EXTRA_TYPE, type);
                    handler.sendMessage(msg);
                    
                } 
                catch (InterruptedException e) 
                {
                	e.printStackTrace();
                	errorHandler(type);
                } 
                catch (HttpException e) {
                	e.printStackTrace();
                	errorHandler(type);
                } 
                catch (RuntimeException re) {
					re.printStackTrace();
                	errorHandler(type);
                }
                finally 
                {
                	// Clearing the current type lets the same type be queued again. The queue
                	// check then decides whether this worker ends.
                	currentHandlerType = -1;
                	//如果Type列表为空,则退出任务
                    synchronized(this)
                    {
                        if(mTypeList.size() <= 0)
                            mTaskTerminated = true;
                    }
                }
            }
        }
    }
    
    /**
     * On failure the group or friend state goes to 2 for a retry, and the caller is still notified
     * just as after a success.
     */
    public void errorHandler(int type){
    	//部分错误显示处理
    	switch(type)
    	{
    		case OBTAINGROUPTYPE:       		
    			SysParam.getInstance().setObtainGroup(2);
    			break;
    		case OBTAINFRIENDTYPE:
    			SysParam.getInstance().setObtainFriend(2);
    			break;
    	}
    	Message msg = handler.obtainMessage();
    	msg.getData().putInt(EXTRA_TYPE, type);
    	handler.sendMessage(msg);
    }
    

    /**
     * Written by the worker, reset at the start of each loop and set by the group and friend jobs.
     * handleMessage reads it for the unit-type broadcast.
     */
    boolean result = false;
    
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * first creates the singleton. Caller notifications and broadcasts run on that thread.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
        	int type = msg.getData().getInt(EXTRA_TYPE);
        	Handler myHandler;
        	synchronized(mCallbackMap)
        	{
        		// The mapping is removed on delivery, so a caller handler is notified at most once
        		// per queued request.
        		myHandler = mCallbackMap.get(type);
        		mCallbackMap.remove(type);
        	}
        	if(myHandler != null){
        		myHandler.sendEmptyMessage(type);
        	}
        	
        	if(type == OBTAINUNITTYPE)
        	{
        		if(result)
        		{
        			SendBroadcastMsg.getInstance().sendNotifyProcessComplete(631);
        		}
        	}
        	else if(type == OBTAINSENDMULTIMSGPERM){
        		SendBroadcastMsg.getInstance().sendNotifyProcessComplete(630);
        	}
			// Broadcast 31 is sent after every finished type, besides any type-specific 631 or
			// 630.
			SendBroadcastMsg.getInstance().sendNotifyProcessComplete(31);
        }
    };
    
    //获取群组
    private synchronized boolean obtinServiceGroupInfo()
	{
        // When offline, the group job reports failure, which makes the worker set the group flag
        // to 2.
        if(!IMSGlobalVariable.getInstance().isOnline())
		{
        	return false;
		}
        // initGroups runs only the first time the job runs while online. Setting the flag to 1
        // makes later group syncs return true without reloading.
        if(GlobalVariable.getInstance().isGetAllGroups == 0){
        	GlobalVariable.getInstance().initGroups();
        	GlobalVariable.getInstance().isGetAllGroups = 1;
        }
        return true; 
	}
    
    /** 获取朋友群组信息
     * @throws HttpException */
    private synchronized boolean obtinServiceFriendInfo() throws HttpException
	{
        // Reports success unless initFriendValue throws. The worker catches that HttpException and
        // routes it through errorHandler, which sets the friend flag to 2.
        GlobalVariable.getInstance().initFriendValue(true);
        return true; 
	}
    
    
}
