/*
 * Title dialog callback that submits the typed text, or the field's hint when nothing is typed,
 * and then closes the dialog. When both are empty it shows a toast and keeps the dialog open.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.im.codec.InputDialogCallback;

class TitleInputCallback implements InputDialogCallback {
	/**
	 * The field including outer class instance
	 */
	final SeekingDesignDetailActivity1 activity;

	TitleInputCallback(SeekingDesignDetailActivity1 outer) {
		activity = outer;
	}

	@Override
	public void onInput(Dialog dialog, EditText editText) {
		// The text is not trimmed, so a single space counts as a title and is submitted as it is.
		String sNickName = editText.getText().toString();

		if (TextUtils.isEmpty(sNickName)) {
			if (TextUtils.isEmpty(editText.getHint().toString())) {
				ToastUtil.show(activity.activity, "请输入标题!");
				return;
			} else {
				sNickName = editText.getHint().toString();
			}
		}
		activity.submitScheme(sNickName);
		dialog.dismiss();

	}

}
