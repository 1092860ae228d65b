/*
 * Opens UserInfoActivity for a result under request code 1, passing the activity's messenger field
 * as an extra, so the result comes back to MyselfActivity1 with code 1.
 */
package com.nd.tq.home.activity.search;

import android.content.Intent;
import android.view.View;

import com.nd.tq.home.im.ui.activity.UserInfoActivity;

class MyselfUserInfoClickListener implements View.OnClickListener {

	final MyselfActivity1 activity;
	
	MyselfUserInfoClickListener(MyselfActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserInfoActivity.class);
		intent.putExtra("messenger", activity.messenger);
		activity.startActivityForResult(intent, 1);
	}

}
