/*
 * Handles text entered in a one-marker title dialog. It sends the marker's guid and a title to the
 * activity's copyMarker, taking the typed text, or the hint when nothing was typed.
 */
package com.nd.tq.home.activity.marker;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.bean.MarkerBean;
import com.nd.tq.home.im.codec.InputDialogCallback;

class RenameMarkerDialogCallback implements InputDialogCallback {
    final MyMarkerActivity activity; 
    private final MarkerBean marker;
    
    RenameMarkerDialogCallback(MyMarkerActivity activity, MarkerBean marker) {
        this.activity = activity;
        this.marker = marker;
    }
    
    @Override
    public void onInput(Dialog dialog, EditText input) {
        if (TextUtils.isEmpty(input.getText().toString())) { // 输入框未输入修改的标题
            if (TextUtils.isEmpty(input.getHint().toString())) { // 标题为空
                ToastUtil.show(activity.activity, "请输入标题!");
                // Returning here skips dialog.dismiss(), so the dialog stays open when neither
                // text nor hint gives a title.
                return;
            } else {
                activity.copyMarker(marker.getGuid(), input.getHint().toString());
            }
        } else {
            activity.copyMarker(marker.getGuid(), input.getText().toString());
        }
        // Reached only after copyMarker was called with a non-empty title.
        dialog.dismiss();
    }
}
