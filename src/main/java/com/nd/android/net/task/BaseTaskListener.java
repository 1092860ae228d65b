/*
 * No-op TaskListener to extend when only some callbacks matter; initHttpContext returns the public
 * tag, which ApiTask prints when a task is cancelled.
 */
package com.nd.android.net.task;

public abstract class BaseTaskListener implements TaskListener {
	public String tag;

	@Override
	public String initHttpContext() {
		return tag;
	}

	@Override
	public void onTaskStart(ApiTask task) {
	}

	@Override
	public void onTaskResult(ApiTask task, ResultCode resultCode) {
	}

	@Override
	public void onTaskProgress(ApiTask task, Object progress) {
	}

	@Override
	public void onTaskCancelled(ApiTask task) {
	}
}
