/*
 * Starts a chat with the activity's current user when the attached view is clicked; the view
 * argument is ignored.
 */
package com.nd.android.chat.ui;

import android.view.View;

import com.nd.android.u.chat.conversation.navigation.ChatNavigator;

class RecentContactClickListener implements View.OnClickListener {
	
	final RecentContactActivity activity;
	
	RecentContactClickListener(RecentContactActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View arg0) {
		ChatNavigator.getInstance().startChat( activity, activity.currentUser);
    }

}
