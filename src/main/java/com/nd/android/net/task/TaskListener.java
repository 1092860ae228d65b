/*
 * Callbacks that ApiTask invokes from its AsyncTask hooks for start, progress, result and
 * cancellation; initHttpContext serves as a label in the cancel log.
 */
package com.nd.android.net.task;

public interface TaskListener {
	String initHttpContext();
	void onTaskStart(ApiTask task);
	void onTaskResult(ApiTask task, ResultCode result);
	void onTaskProgress(ApiTask task, Object progress);
	void onTaskCancelled(ApiTask task);
}
