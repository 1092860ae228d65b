/*
 * Dialog button callback that reaches the fragment through its owning DeleteClickListener and
 * calls deleteCollection with the stored pos and item. It does not examine the which argument.
 */
package com.nd.tq.home.activity.collection;

import android.content.DialogInterface;

import com.nd.tq.home.bean.DuitangInfo;

class DeleteDialogListener implements DialogInterface.OnClickListener {
	
	DeleteDialogListener(DeleteClickListener deleteListener, int pos, DuitangInfo info) {
		this.owner = deleteListener;
		this.pos = pos;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.fragment.deleteCollection(pos, info);
	}
	final DeleteClickListener owner;
	private final int pos;
	private final DuitangInfo info;
}
