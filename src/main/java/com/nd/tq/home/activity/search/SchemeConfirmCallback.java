/*
 * Confirm-dialog callback for republish. It calls publishScheme on the scheme activity and clears
 * the list selection. The dialog itself is not dismissed here.
 */
package com.nd.tq.home.activity.search;

import android.app.Dialog;
import android.widget.ListView;

import com.nd.tq.home.im.codec.DialogClickCallback;

class SchemeConfirmCallback implements DialogClickCallback {
	
	final SchemeClickListener owner;
	
	SchemeConfirmCallback(SchemeClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(Dialog dialog) {
		owner.activity.publishScheme();
		owner.activity.schemeAdapter.setSelected(ListView.INVALID_POSITION);
	}

}
