/*
 * Input-dialog callback for the click listener's rename action; it submits the chosen title,
 * clears both adapter selections, resets the footer background and dismisses the dialog.
 */
package com.nd.tq.home.activity.search;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.im.codec.InputDialogCallback;

class SchemeTitleDialogListener implements InputDialogCallback {
	final SchemeActivityClickListener clickListener;

	SchemeTitleDialogListener(
			SchemeActivityClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onInput(Dialog dialog, EditText input) {
		// Typed text wins, and an empty field falls back to the hint. Only when both are empty
		// does it show a toast and return, which leaves the dialog open and the selections
		// untouched.
		if (TextUtils.isEmpty(input.getText().toString())) {
			if (TextUtils.isEmpty(input.getHint().toString())) {
				ToastUtil.show(this.clickListener.activity.context, "请输入标题!");
				return;
			} else {
				clickListener.activity
						.submitComment(input.getHint().toString());
			}
		} else {
			this.clickListener.activity.submitComment(input.getText()
					.toString());
		}

		this.clickListener.activity.commentAdapter.setSelected(-1);
		this.clickListener.activity.schemeAdapter.setSelected(-1);
		this.clickListener.activity.footerView
				.setBackgroundResource(2130838987);
		dialog.dismiss();
	}
}
