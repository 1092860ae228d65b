/*
 * Focuses the edit text, puts the cursor after its last character and forces the soft keyboard
 * open. As a Runnable, it can be posted so this happens later rather than immediately.
 */
package com.nd.tq.home.activity.search;

import android.app.Service;
import android.text.Selection;
import android.text.Spannable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class FocusInputRunnable implements Runnable {
	final OrderListActivity1 activity;
	private final EditText editText;

	FocusInputRunnable(final OrderListActivity1 aOrderListActivity1, final EditText aEditText) {
		this.activity = aOrderListActivity1;
		this.editText = aEditText;
	}

	@Override
	public void run() {
		this.editText.requestFocus();

		final CharSequence text = this.editText.getText();
		// Selection works only on a Spannable, so other text types keep their cursor where it was.
		// For example, "abc" puts the cursor at 3.
		if (text instanceof Spannable) {
			Selection.setSelection((Spannable) text, text.length());
		}
		final InputMethodManager m = (InputMethodManager) this.activity
				.getSystemService(Service.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
		m.showSoftInput(this.editText, InputMethodManager.SHOW_FORCED);
	}
}
