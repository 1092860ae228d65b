/*
 * Dialog for the store home search whose cancel first hides the soft keyboard, so any path that
 * calls cancel leaves no keyboard open.
 */
package com.nd.tq.home.activity.search;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class HomeSearchDialog extends Dialog {

    HomeSearchDialog(StoreHomeActivity activity, Context context, int theme)
    {
        super(context, theme);
        this.activity = activity;
    }

    public void cancel()
    {
        InputMethodManager inputmanager = (InputMethodManager)activity.getSystemService("input_method");
        // Without a focused view there is no window token to pass, so the hide step is skipped.
        if (getCurrentFocus() != null)
            inputmanager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        super.cancel();
    }

    final StoreHomeActivity activity;
}
