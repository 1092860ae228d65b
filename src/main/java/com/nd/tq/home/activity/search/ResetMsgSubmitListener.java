/*
 * Guards the submit button: an empty title shows a hint toast, and any other text calls the
 * activity's submit.
 */
package com.nd.tq.home.activity.search;

import android.view.View;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.R;

class ResetMsgSubmitListener implements View.OnClickListener {
	final SchemeResetMsgActivity activity;

	ResetMsgSubmitListener(SchemeResetMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only an exactly empty string is rejected; a title made of spaces passes.
		if (activity.titleEdit.getText().toString().equals("")) {
			ToastUtil.show(activity.context, R.string.scheme_type_hint);
		} else {
			activity.submit();
		}
	}
}
