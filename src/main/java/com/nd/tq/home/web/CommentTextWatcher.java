/*
 * Keeps the comment box's cursor at the end of its text, refills the box with a preset string when
 * it becomes empty, and records the text length on the activity as lastCode.
 */
package com.nd.tq.home.web;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.nd.tq.home.R;

/**
 * 获取光标位置监听器
 * 
 */
class CommentTextWatcher implements TextWatcher {

	final InspirationWebViewActivity activity;

	CommentTextWatcher(InspirationWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s != null) {
			Editable message = activity.commentInput.getText();
			int indexC = message.length();
			// setText calls this watcher again; the refilled text is not empty, so the nested call
			// does not refill a second time.
			if (indexC == 0) {
				String hint = activity.getResources().getString(R.string.w_bt);
				activity.commentInput.setText(hint);
			}
			activity.lastCode = indexC;
			Selection.setSelection(message, activity.lastCode);
		}
	}

}
