/*
 * Dialog button listener that dismisses whichever dialog reported the click, so one instance can
 * serve several dialogs or buttons.
 */
package com.nd.tq.home.im.ui.activity;

import android.content.DialogInterface;

/**
 * 点击后关闭对话框
 */
class DialogDismissListener implements DialogInterface.OnClickListener{

	final MyFriendsActivity activity;
	DialogDismissListener(MyFriendsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();		
	}	
}
