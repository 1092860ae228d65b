/*
 * Key handling for the non-cancelable delete dialog. Back has to dismiss explicitly, because
 * setCancelable(false) keeps it from closing the dialog on its own. Other keys return false for
 * default handling.
 */
package com.nd.tq.home.im.ui.friend;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 屏蔽搜索键，按返回键关闭对话框
 *
 */
class DeleteKeyListener implements DialogInterface.OnKeyListener {
	final  DeleteClickListener owner;
	DeleteKeyListener(DeleteClickListener owner) {
		this.owner = owner;
	}
    public boolean onKey(DialogInterface dialog, int keyCode,               KeyEvent event) {
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            consumed = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK){
    		dialog.dismiss();
            consumed = true;
    	}
        return consumed;
    }

}
