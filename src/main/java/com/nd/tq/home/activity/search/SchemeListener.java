/*
 * Dialog click callback that only clears MySchemeActivity's list selection. It does not dismiss
 * the dialog or change any scheme.
 */
package com.nd.tq.home.activity.search;

import android.app.Dialog;
import android.widget.ListView;

import com.nd.tq.home.im.codec.DialogClickCallback;

class SchemeListener implements DialogClickCallback {
	
	final MySchemeActivity activity;
	
	SchemeListener(MySchemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(Dialog dialog) {
		activity.schemeAdapter.setSelected(ListView.INVALID_POSITION);
	}
	
}
