/*
 * Any message posted to this handler makes the recent-contact activity recompute list visibility;
 * the message's what is not examined.
 */
package com.nd.android.chat.ui;

import android.os.Handler;
import android.os.Message;

class RecentContactHandler extends Handler {
		
		final RecentContactActivity activity;
		
		RecentContactHandler(RecentContactActivity activity){
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message message) {
			activity.updateListVisibility();
			super.handleMessage(message);
		}

	}
