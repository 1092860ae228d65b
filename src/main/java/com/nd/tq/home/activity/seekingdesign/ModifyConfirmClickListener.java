package com.nd.tq.home.activity.seekingdesign;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.tq.home.R;

class ModifyConfirmClickListener implements View.OnClickListener {
	/**
	 * The field including outer class instance
	 */
	final SeekingDesignDetailActivity1 activity;

	private final Dialog dialog;

	ModifyConfirmClickListener(SeekingDesignDetailActivity1 outer, final Dialog dialog) {
		activity = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String reason = ((TextView) dialog.findViewById(R.id.reason)).getText().toString().trim();
		// Whitespace-only input counts as empty and keeps the dialog open. The same dialog is
		// handed to submitReason before being dismissed here.
		if (TextUtils.isEmpty(reason)) {
			Toast.makeText(activity.activity, "请输入修改意见", Toast.LENGTH_SHORT).show();
		} else {
			activity.submitReason(reason, dialog);
			dialog.dismiss();
		}
	}
}
