/*
 * Base for background jobs built on AsyncTask: subclasses implement runTask, and the task reports
 * start, progress, result and cancellation to an optional TaskListener. It also observes a
 * TaskObservable, so a CANCEL_CODE notification can stop the task while it runs if it is still
 * cancellable.
 */
package com.nd.android.net.task;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

public abstract class ApiTask extends AsyncTask implements Observer {

	private TaskListener listener = null;
	/**
	 * Defaults to true; when false, update ignores cancel notifications.
	 */
	private boolean cancellable = true;
	public String name;
	public String tag;

    public String getTag() {
		return tag;
	}

	public ApiTask() {
		super();
	}
	
	/**
	 * 设置任务完成的执行体
	 * @param listener
	 */
	public void setListener(TaskListener listener) {
		this.listener = listener;
	}

	protected void notifyResult(ResultCode result) {
		super.onPostExecute(result);
		// A task without a listener finishes without notifying anyone.
		if (listener != null)
			listener.onTaskResult(this, result);
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * 设置是否可以中途被取消
	 * 若设置为true,则表示可以随时进行取消操作,若为false,则表示不可被取消
	 *
	 * @param cancellable
	 */
    public  void setCancellable(boolean cancellable) {
		this.cancellable = cancellable;
	}
    
    protected abstract ResultCode runTask(TaskParams... paramses);
    
    protected ResultCode runInBackground(TaskParams... paramses) {
		return runTask(paramses);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	@Override
	protected Object doInBackground(Object... params) {
		// Every argument passed to execute must be a TaskParams; any other element makes
		// Arrays.copyOf throw ArrayStoreException.
		return runInBackground(Arrays.copyOf(params, params.length, TaskParams[].class));
	}

	@Override
	protected void onCancelled() {

		super.onCancelled();
		if (listener != null)
			listener.onTaskCancelled(this);
		
		// The log label comes from the listener's initHttpContext, which BaseTaskListener answers
		// with its tag; with no listener the log prints null.
		Log.d("TaskManager", (listener != null ? listener.initHttpContext() : null) + " has been Cancelled.");
	}

	@Override
	protected void onPostExecute(Object result) {
		notifyResult((ResultCode) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(listener != null)
			listener.onTaskStart(this);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		// Only the first progress value is forwarded.
		if(listener != null && values != null && values.length > 0)
			listener.onTaskProgress(this, values[0]);
	}
	
	@Override
	public void update(Observable observable, Object obj) {
		// A CANCEL_CODE notification cancels the task, interrupting its thread, only when the task
		// is cancellable and still running.
		if (TaskObservable.CANCEL_CODE == (Integer) obj) {
			if (cancellable && getStatus() == Status.RUNNING)
				cancel(true);
		}
	}


}
