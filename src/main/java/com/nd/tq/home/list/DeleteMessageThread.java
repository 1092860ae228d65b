/*
 * Deletes one message off the UI thread by setting its state to 3, then posts one of three result
 * tasks to the activity's handler.
 */
package com.nd.tq.home.list;

import com.nd.tq.home.api2.ApiResult;
import com.nd.tq.home.api2.MaterialApi;
import com.nd.tq.home.bean.MessageBean;

/**
 * 删除单条系统消息线程
 */
class DeleteMessageThread extends Thread {

	private final MessageBean	message;

	final MessageListFragment	owner;

	DeleteMessageThread(MessageListFragment owner, MessageBean message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		ApiResult apiResult = MaterialApi.getInstance().updateMessageState(message.getGuid(), 3);
		// Code 200 with status 0 counts as success and code 200 with any other status as a
		// refusal; any other code goes to the network-error task.
		if (apiResult.getCode() == 200) {
			if (apiResult.getStatus() == 0) {
				owner.activity.handler.post(new DeleteSuccessTask(this, message));
			} else {
				owner.activity.handler.post(new DeleteFailureTask(this));
			}
		} else {
			owner.activity.handler.post(new DeleteNetworkErrorTask(this));
		}
	}
}
