/*
 * Background call that sets one message's state to 2 on the server. The message is looked up by
 * position in the fragment's list when the thread runs, and the result is not read.
 */
package com.nd.tq.home.list;

import com.nd.tq.home.api2.MaterialApi;

/**
 * 设置系统消息阅读状态线程
 */
class ReadMarkThread extends Thread {

	private final int				position;

	final MessageItemClickListener	owner;

	ReadMarkThread(MessageItemClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void run() {
		MaterialApi.getInstance().updateMessageState(owner.owner.messages.get(position).getGuid(), 2);
	}
}
