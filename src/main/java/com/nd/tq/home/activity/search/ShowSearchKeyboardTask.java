/*
 * Focuses a view found in the dialog by resource id, then asks the input method to show the
 * keyboard for the given edit text. Flag 2 (SHOW_FORCED) shows it without a user tap.
 */
package com.nd.tq.home.activity.search;

import android.app.Dialog;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowSearchKeyboardTask implements Runnable {

    ShowSearchKeyboardTask(StoreHomeActivity activity, Dialog dialog, EditText editText)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.editText = editText;
    }

    public void run()
    {
        dialog.findViewById(0x7f070832).requestFocus();
        InputMethodManager inputmanager = (InputMethodManager)activity.getSystemService("input_method");
        inputmanager.showSoftInput(editText, 2);
    }

    final StoreHomeActivity activity;
    private final Dialog dialog;
    private final EditText editText;
}
