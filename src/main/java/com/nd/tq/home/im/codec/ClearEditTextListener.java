/*
 * Reset-button handler that DialogFactory.showInputDialog attaches; each click empties its edit
 * field.
 */
package com.nd.tq.home.im.codec;

import android.view.View;
import android.widget.EditText;

class ClearEditTextListener implements View.OnClickListener {
    private final EditText input;

    ClearEditTextListener(EditText input) {
        this.input = input;
    }

    public void onClick(View v) {
        this.input.setText("");
    }
}
