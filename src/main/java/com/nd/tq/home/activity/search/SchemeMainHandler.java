/*
 * Opens the scheme carried in a message in the 3D view through C3DJumpUtils, passing
 * MainMenuActivity as the target class.
 */
package com.nd.tq.home.activity.search;

import android.os.Handler;
import android.os.Message;

import com.nd.tq.home.C3D.C3DJumpUtils;
import com.nd.tq.home.bean.SchemeBean;

class SchemeMainHandler extends Handler {
	
	final SchemeActivity activity;
	
	SchemeMainHandler(SchemeActivity activity){
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		SchemeBean scheme = (SchemeBean) msg.obj;
		// Visibility 0 is View.VISIBLE, so while the refresh view is shown the last argument to
		// schemeTo3D is false.
		boolean isShare = activity.mySchemeRefreshView.getVisibility() == 0;
		C3DJumpUtils.schemeTo3D(activity.context, scheme, MainMenuActivity.class, !isShare);
	}

}
