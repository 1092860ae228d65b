/*
 * Handles the rename input dialog for one marker. An empty title shows a toast and leaves the
 * dialog open; otherwise the new title goes to MyMarkerActivity.renameMarker and the dialog is
 * dismissed.
 */
package com.nd.tq.home.activity.marker;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.bean.MarkerBean;
import com.nd.tq.home.im.codec.InputDialogCallback;

class MarkerRenameListener implements InputDialogCallback{
	final MyMarkerActivity activity;
	private final MarkerBean marker;

	MarkerRenameListener(MyMarkerActivity activity, MarkerBean marker){
		this.activity = activity;
		this.marker = marker;
	}

	@Override
	public void onInput(Dialog dialog, EditText inputView) {
		if (TextUtils.isEmpty(inputView.getText().toString())) {
			ToastUtil.show(activity.activity, "请输入标题!");
			return;
		}
		activity.renameMarker(marker.getGuid(),inputView.getText().toString());
		dialog.dismiss();
	}
}
