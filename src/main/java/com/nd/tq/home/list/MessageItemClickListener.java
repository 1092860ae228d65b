/*
 * Handles taps on message rows. An unread message is marked read locally at once and on the server
 * by ReadMarkThread, and a message with a jump id opens its target through
 * MsgBroadcastReceiver.jump.
 */
package com.nd.tq.home.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.nd.tq.home.bean.MessageBean;
import com.nd.tq.home.bean.PushMessageBean;
import com.nd.tq.home.push.MsgBroadcastReceiver;

/**
 * 系统消息项目点击侦听器 标记已读
 */
class MessageItemClickListener implements OnItemClickListener {

	final MessageListFragment		owner;

	MessageItemClickListener(MessageListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
		if (!owner.messages.get(position).isRead()) {
			new ReadMarkThread(this, position).start();
			// The local flag is set straight away rather than after the server call, so the row
			// updates whatever that call returns.
			owner.messages.get(position).setRead(true);
			owner.adapter.notifyDataSetChanged();
		}
		if (!TextUtils.isEmpty(owner.messages.get(position).getJumpId())) {
			// Only the jump id is copied into the push bean passed to jump.
			PushMessageBean pushMessageBean = new PushMessageBean();
			pushMessageBean.setJumpId(owner.messages.get(position).getJumpId());
			MsgBroadcastReceiver.jump(owner.activity, pushMessageBean);
		}
	}
}
