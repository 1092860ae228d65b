/*
 * Receives the text from the nickname input dialog opened by UserInfoClickListener and passes it
 * to the activity's saveNickname, together with a fixed integer argument.
 */
package com.nd.tq.home.im.ui.activity;

import android.app.Dialog;
import android.widget.EditText;

import com.nd.tq.home.im.codec.InputDialogCallback;

class NicknameInputCallback implements InputDialogCallback {
    final UserInfoClickListener parent;

    NicknameInputCallback(UserInfoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onInput(Dialog dialog, EditText input) {
        parent.activity.saveNickname(input.getText().toString(), 2131166481);
    }
}
