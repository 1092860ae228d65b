/*
 * Builds the dialog for sending a friend request to one user, showing that user's nickname, avatar
 * and a remark field. The positive button goes through AddFriendClickListener, which calls
 * startAddFriend. That method runs AddFriendTask in the background, and AddFriendTaskListener
 * shows a progress dialog while it runs and a result toast afterwards. The remark, user, context,
 * task and progress dialog fields are package-visible so these helpers can share them.
 */
package com.nd.tq.home.im.ui.friend;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.net.task.ApiTask;
import com.nd.android.net.task.TaskListener;
import com.nd.android.net.task.TaskParams;
import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.User;

public class AddFriendDialog extends AlertDialog.Builder{
	/**
	 * 加好友的备注
	 */
	String remark;
	EditText messageEditText;
	private TaskListener taskListener;
	
	final String TAG="AddFriendDialog";
	private String title="添加好友";
	
	private final int maxNameLength = 20;
	
	private ImageView avatarView;
	private TextView nicknameView;
	
	/**
	 * 加好友任务
	 */
	ApiTask addTask;
	User user;
	Context context;
	ProgressDialog progressDialog;
	public AddFriendDialog(Context context,User user) {
		super(context);
		taskListener=new AddFriendTaskListener(this);
		this.user=user;
		this.context=context;
		setView(createView());
		setupButtons();
		
	}
	
	/**
	 * Keeps the indeterminate progress dialog so the task listener can dismiss it when the result
	 * arrives.
	 */
	final void showProgress(String message) {
		progressDialog = ProgressDialog.show(context, "", message, true);
	}

 
	private void bindNicknameWatcher() {
		messageEditText.addTextChangedListener(new NicknameLengthWatcher(this));
	}

	public View createView(){
		setTitle(title);
		View v=LayoutInflater.from(context).inflate(R.layout.dialog_addfriend,null);
		nicknameView = (TextView) v.findViewById(R.id.nickname);
		avatarView = (ImageView) v.findViewById(R.id.avtar);
		messageEditText = (EditText) v.findViewById(R.id.remark);
		// Attaching the watcher here caps the remark field at 20 characters from the first
		// keystroke.
		bindNicknameWatcher();
		nicknameView.setText(user.getNickname());
		ImageDisplay.displayImage2(avatarView, user.getAvatar());
		return v;
	}
	
	public void setupButtons(){
		setPositiveButton(context.getResources().getString(R.string.ok), new AddFriendClickListener(this));
		setNegativeButton(context.getResources().getString(R.string.cancel), new CancelClickListener(this));
	}
	
	/**
	 * 开始加好友流程
	 */
	public void startAddFriend(){
		// Allows one request at a time: a new task is created only when none exists or the
		// previous one is no longer running, so repeated confirms while waiting start nothing.
		if(addTask==null||addTask.getStatus()!=AsyncTask.Status.RUNNING){
			addTask=new AddFriendTask(this);
			addTask.setListener(taskListener);
			TaskParams tp=new TaskParams();
			addTask.execute(tp);
		}
	}
		
}
