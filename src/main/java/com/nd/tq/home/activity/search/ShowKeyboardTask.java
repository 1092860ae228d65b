/*
 * Focuses the given edit text, moves the cursor past its last character, and asks the input method
 * to show the keyboard for it.
 */
package com.nd.tq.home.activity.search;

import android.text.Selection;
import android.text.Spannable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardTask implements Runnable {

    ShowKeyboardTask(StoreGoodsActivity activity, EditText editText)
    {
        this.activity = activity;
        this.editText = editText;
    }

    public void run()
    {
        editText.requestFocus();
        android.text.Editable editable = editText.getText();
        if(editable instanceof Spannable)
        {
            Spannable spannable = (Spannable)editable;
            Selection.setSelection(spannable, editable.length());
        }
        InputMethodManager inputmanager = (InputMethodManager)activity.getSystemService("input_method");
        // Flag 2 is SHOW_FORCED, which shows the keyboard even though the user did not tap the
        // field to cause the request.
        inputmanager.showSoftInput(editText, 2);
    }

    final StoreGoodsActivity activity;
    private final EditText editText;
}
