/*
 * Reset-button handler for DialogFactory.showLimitedInputDialog; each click empties the
 * length-limited field and leaves its filters in place.
 */
package com.nd.tq.home.im.codec;

import android.view.View;
import android.widget.EditText;

class ClearEditTextSecondaryListener implements View.OnClickListener {
    private final EditText input;

    ClearEditTextSecondaryListener(EditText input) {
        this.input = input;
    }

    public void onClick(View v) {
        this.input.setText("");
    }
}
