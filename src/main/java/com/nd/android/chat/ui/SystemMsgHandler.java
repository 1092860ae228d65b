/*
 * Redraws the system-message list for every posted message, whatever its what value.
 */
package com.nd.android.chat.ui;

import android.os.Handler;
import android.os.Message;

class SystemMsgHandler extends Handler {
		
		final SystemMsgListActivity activity;
		
		SystemMsgHandler(SystemMsgListActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			activity.adapter.notifyDataSetChanged();
		}
}
