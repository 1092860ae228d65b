/*
 * Reset-button handler for DialogFactory.showHintInputDialog: the first click empties any typed
 * text, and only when the field is already empty does a click clear the hint instead.
 */
package com.nd.tq.home.im.codec;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

class ClearEditHintListener implements View.OnClickListener {
    private final EditText input;

    ClearEditHintListener(EditText input) {
        this.input = input;
    }

    public void onClick(View v) {
        if (!TextUtils.isEmpty(this.input.getText().toString())) {
            this.input.setText("");
        } else if (!TextUtils.isEmpty(this.input.getHint().toString())) {
            this.input.setHint("");
        }
    }
}
