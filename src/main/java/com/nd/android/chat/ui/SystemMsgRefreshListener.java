/*
 * Loads more system messages when the list's refresh gesture completes.
 */
package com.nd.android.chat.ui;

import com.nd.android.chat.ui.widge.OnCompleteListener;

class SystemMsgRefreshListener implements OnCompleteListener {
		final SystemMsgListActivity activity;
		
		SystemMsgRefreshListener(SystemMsgListActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onComplete() {
			activity.loadMore();
		}
}
