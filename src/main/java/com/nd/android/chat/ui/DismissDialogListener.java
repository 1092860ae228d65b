/*
 * Closes the dialog shown by the popup long-click menu, whichever button index is passed.
 */
package com.nd.android.chat.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{

	final PopMessageItemLongClickListener owner;
	
	DismissDialogListener(PopMessageItemLongClickListener owner){
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
