/*
 * Only onTextChanged acts; the other two callbacks are empty.
 */
package com.nd.tq.home.im.ui.friend;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.nd.tq.home.R;
import com.nd.tq.home.im.codec.ToastUtil;

/**
 * 备注输入框长度的限制
 *
 */
class NicknameLengthWatcher implements TextWatcher {
	final AddFriendDialog dialog;
	NicknameLengthWatcher(AddFriendDialog dialog){
		this.dialog=dialog;
	}
 
	@Override
	public void afterTextChanged(Editable arg0) {
		 
	}
 
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		 
	}
 
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Editable editable = dialog.messageEditText.getText();
		// Example: pasting 25 characters gives length 25, more than 20, so the text is cut to its
		// first 20. setText fires this method again, but it now sees 20 and stops. The cursor goes
		// back to its old end, clamped to 20, and a too-long toast appears.
		if(editable.length() > 20) {
			int selEndIndex = Selection.getSelectionEnd(editable);
			String text = editable.toString().substring(0, 20);
			dialog.messageEditText.setText(text);
			editable = dialog.messageEditText.getText();
			int newLen = editable.length();
			if(selEndIndex > newLen) {
				selEndIndex = editable.length();
			}
			Selection.setSelection(editable, selEndIndex);
			ToastUtil.showToastText(dialog.context, dialog.context.getResources().getString(R.string.msg_reason_name_too_long));
		}
	}
 
}
