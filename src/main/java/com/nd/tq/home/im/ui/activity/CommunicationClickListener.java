/*
 * Click handler for the communication screen's three entry views, where each view id opens its own
 * activity. The message entry also calls purgeAndCollect on the shared MessageCache after it
 * starts the verification screen, and clicks on any other view do nothing.
 */
package com.nd.tq.home.im.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nd.android.u.chat.message.MessageCache;
import com.nd.tq.home.R;

class CommunicationClickListener implements android.view.View.OnClickListener {
	final CommunicationActivity activity;

	CommunicationClickListener(CommunicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.message) {
			activity
					.startActivity(new Intent(activity, MyVerificationActivity.class));
			MessageCache.getInstance().purgeAndCollect();
		} else if (v.getId() == R.id.friend) {
			activity.startActivity(new Intent(activity, MyFriendsActivity.class));
		} else if( v.getId() == R.id.phone ) {
			activity.startActivity(new Intent(activity,BusinessActivity.class));
		}
	}
}
