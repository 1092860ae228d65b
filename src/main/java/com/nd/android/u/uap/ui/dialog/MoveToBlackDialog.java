/*
 * Confirmation dialog that blacklists a friend in two server steps. MoveToBlackTask calls
 * addBlackList; only if that succeeds does its listener start DeleteFriendTask to remove the
 * friendship. Each task opens a progress dialog in onPreExecute, kept in the shared m_dialog
 * field, and dismisses it in onPostExecute. After the deletion succeeds, the cached user is given
 * type 3, saved to the database and cache, and moved in the friend groups from oldGid to
 * Integer.MAX_VALUE. The user is also removed from recent contacts and the hosting screen is
 * finished, so context must be an Activity.
 */
package com.nd.android.u.uap.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.nd.android.u.chat.data.RecentContacts;
import com.nd.android.u.http.HttpAuthException;
import com.nd.android.u.http.HttpException;
import com.nd.android.u.task.GenericTask;
import com.nd.android.u.task.TaskAdapter;
import com.nd.android.u.task.TaskListener;
import com.nd.android.u.task.TaskParams;
import com.nd.android.u.task.TaskResult;
import com.nd.android.u.uap.bean.User;
import com.nd.android.u.uap.cache.UserCacheManager;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.helper.utils.ToastUtils;
import com.nd.android.u.uap.manager.ComFactory;
import com.nd.android.u.uap.yqcz.R;

import org.json.JSONException;

/**
 * 功能：移动到黑名单
 */
public class MoveToBlackDialog extends AlertDialog.Builder {
	private Context context;
	private long fid;
	private int oldGid;
	private String username;
	/**
	 * Each task field keeps the last task started, so the matching do method can refuse to start a
	 * second one while it runs.
	 */
	protected GenericTask mMoveToBlackTask;
	protected GenericTask mDeleteFriendTask;
	/**
	 * Shared by both tasks; the delete step's onBegin replaces it only after the move step's
	 * dialog has been dismissed.
	 */
	private ProgressDialog m_dialog; 
	
	/**
	 * fid identifies the friend and oldGid is the friend group they are moved out of on success;
	 * username is used only in the message text.
	 */
	public MoveToBlackDialog(Context context, long fid, int oldGid, String username) {
		super(context);
		this.context = context;
		this.fid = fid;
		this.oldGid = oldGid;
		this.username = username;
		setDisplay();
		setListener();
		setTitle("删除好友");
	}
	
	/** 显示文字 */
	public void setDisplay(){	    
		setMessage("确认移动好友至黑名单\" "+ username + " \".");
	}
	
	/** 监听 */
	public void setListener(){		
		this.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {  
		    public void onClick(DialogInterface dialog, int id) { 		    	
		    	dialog.dismiss();
		    }  
		});	
		this.setPositiveButton(context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {  
		    public void onClick(DialogInterface dialog, int id) { 
		    	doMoveToBlack();
		    	dialog.dismiss();
	        }  
		});				
	}
	
	/**
	 * 功能：移到黑名单
	 */
	protected void doMoveToBlack() {
    	// A new task starts only when none exists or the previous one is not RUNNING, so a
    	// repeated confirm during a request is ignored.
    	if (mMoveToBlackTask == null || mMoveToBlackTask.getStatus() != AsyncTask.Status.RUNNING) {
    		mMoveToBlackTask = new MoveToBlackTask();
    		mMoveToBlackTask.setListener(mMoveToBlackTaskListener);
            // Params are empty; the task reads fid from the enclosing dialog.
            TaskParams params = new TaskParams();
    		
            mMoveToBlackTask.execute(params);
        }
    }
	
	protected void onBegin(String title, String message) {
	      m_dialog = ProgressDialog.show(context, title, message, true);
	}
	
	/**
     * 功能：执行删除好友
     */
    protected void doDeleteFriend() {
    	if (mDeleteFriendTask == null || mDeleteFriendTask.getStatus() != AsyncTask.Status.RUNNING) {
    		mDeleteFriendTask = new DeleteFriendTask();
    		mDeleteFriendTask.setListener(mDeleteFriendTaskListener);
            TaskParams params = new TaskParams();
    		
            mDeleteFriendTask.execute(params);
        }
    }
    
    protected TaskListener mDeleteFriendTaskListener = new TaskAdapter() {
        public void onPreExecute(GenericTask task){
        	onBegin(context.getResources().getString(R.string.delete_friend),
            		context.getResources().getString(R.string.wait));
        }
		
    	@Override
        public void onPostExecute(GenericTask task, TaskResult result) {
    		if (m_dialog != null) {
    			m_dialog.dismiss();
    		}
    		
            // OK here means deleteFriend returned without throwing.
            if (result == TaskResult.OK) {
            	// The user is taken from the cache by fid and must be present there.
            	User user = UserCacheManager.getInstance().getUser(fid);
            	user.setType(3);
            	DaoFactory.getInstance().getUserInfoDAO().updateUserInfo(user);
            	UserCacheManager.getInstance().putCache(fid, user);
            	
            	// Moves fid from oldGid to the group with id Integer.MAX_VALUE in the in-memory
            	// friend groups.
            	GlobalVariable.getInstance().getFriendGroups().moveFriend(oldGid, Integer.MAX_VALUE, fid);
            	RecentContacts.getInstance().removeRecentContactByFid(fid);
            	
            	((Activity)context).finish();
            } else {
            	ToastUtils.display(context, "删除失败");
            }
        }
    };
	
	/**
     *  移到黑名单
     */
    protected class MoveToBlackTask extends GenericTask {
        
		@Override
		protected TaskResult _doInBackground(TaskParams... params) {
			try {
            	// The server call returns an id; success requires it to equal fid, and any other
            	// value fails with no message set.
            	long ret = ComFactory.getInstance().getFriendCom().addBlackList(GlobalVariable.getInstance().getUid(), fid, "");
        		if (ret != fid) {
        			return TaskResult.FAILED;
        		}
            } catch (HttpAuthException e1) {
    			e1.printStackTrace();
    			// The HTTP status code is kept as text in the task's message field.
    			message = e1.getStatusCode() + "";
    			return TaskResult.FAILED;
            } catch (HttpException e1) {
    			e1.printStackTrace();
    			message = e1.getStatusCode() + "";
    			return TaskResult.FAILED;
            }
		
			return TaskResult.OK;
		}
    }

	protected TaskListener mMoveToBlackTaskListener = new TaskAdapter() {
        @Override
        public void onPreExecute(GenericTask task){
        	onBegin(context.getResources().getString(R.string.move_to_black),
            		context.getResources().getString(R.string.wait));
        }
		
    	@Override
        public void onPostExecute(GenericTask task, TaskResult result) {
    		if (m_dialog != null) {
    			m_dialog.dismiss();
    		}
    		
            if (result == TaskResult.OK) {
            	// The delete step runs only after a successful blacklist call, so a failed move
            	// leaves the friendship untouched.
            	doDeleteFriend();
            } else {
            	ToastUtils.display(context, "移动失败");
            }
        }
    };
    
    /**
     * 功能：删除好友
     */
    protected class DeleteFriendTask extends GenericTask {
        @Override
		protected TaskResult _doInBackground(TaskParams... params) {
            try {
	            // The return value is ignored; only an exception counts as failure.
	            ComFactory.getInstance().getFriendCom().deleteFriend(GlobalVariable.getInstance().getUid(), fid);
	        } catch (JSONException e) {
	            e.printStackTrace();
	            // "-1" marks a JSON failure, whereas the HTTP branches store a status code.
	            message = "-1";
				return TaskResult.FAILED;
	        } catch (HttpAuthException e1) {
    			e1.printStackTrace();
    			message = e1.getStatusCode() + "";
    			return TaskResult.FAILED;
            } catch (HttpException e1) {
    			e1.printStackTrace();
    			message = e1.getStatusCode() + "";
    			return TaskResult.FAILED;
            }
	        
	        return TaskResult.OK;
        }
    }
}
