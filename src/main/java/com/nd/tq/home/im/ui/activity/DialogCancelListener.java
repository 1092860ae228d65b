/*
 * Cancels the AlertDialog it was built with when the attached view is clicked, so cancel listeners
 * set on that dialog also run.
 */
package com.nd.tq.home.im.ui.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 取消按钮被点击
 */
class DialogCancelListener implements View.OnClickListener{
	
	private final AlertDialog dialog;

	final MyFriendsActivity activity;
	
	DialogCancelListener(MyFriendsActivity activity,
			AlertDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();			
	}	
}
