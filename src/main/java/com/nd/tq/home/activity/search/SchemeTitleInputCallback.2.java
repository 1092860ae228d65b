package com.nd.tq.home.activity.search;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.nd.android.u.chat.util.ToastUtil;
import com.nd.tq.home.im.codec.InputDialogCallback;

/**
 * Submits the title typed into the input dialog.
 */
class SchemeTitleInputCallback implements InputDialogCallback {

    final SchemeDetailClickListener owner;

    SchemeTitleInputCallback(SchemeDetailClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onInput(Dialog dialog,EditText editText) {
        //非空判断
        if (TextUtils.isEmpty(editText.getText().toString())) {
            String hintNickName= editText.getHint().toString();
            if (TextUtils.isEmpty(hintNickName)) {
                ToastUtil.show(owner.activity.context, "请输入标题!");
                return;
            }else {
                owner.activity.submitComment(editText.getHint().toString());
            }

        } else {
            owner.activity.submitComment(editText.getText().toString());
        }
        // Reached only after a submit, so the dialog closes only once a title was sent.
        dialog.dismiss();

    }
}
