/*
 * Key handler for a ProgressTask's dialog: Back dismisses the dialog and cancels the task, Search
 * is consumed with no action, and any other key is left to the dialog.
 */
package com.nd.tq.home.im;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

	final ProgressTask owner;
	
	DialogKeyListener(ProgressTask task) {
		owner = task;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean bFlag = true;
		switch(event.getKeyCode()){
	       case KeyEvent.KEYCODE_SEARCH:
	            break;
	        case KeyEvent.KEYCODE_BACK:
	            owner.dismissAndCancel();
	            break;
	        default:
	        	bFlag = false;
	            break;
		}
		return bFlag;
	}
}
