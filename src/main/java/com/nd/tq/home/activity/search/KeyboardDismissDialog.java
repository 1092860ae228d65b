package com.nd.tq.home.activity.search;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class KeyboardDismissDialog extends Dialog {
	final OrderListActivity1 activity;

	KeyboardDismissDialog(final OrderListActivity1 aOrderListActivity1, final Context context, final int theme) {
		super(context, theme);
		this.activity = aOrderListActivity1;
	}

	@Override
	public void cancel() {
		// The keyboard is hidden before super.cancel(), while the dialog's window is still up. The
		// token comes from the focused view, so some view in the dialog must hold focus.
		final InputMethodManager m = (InputMethodManager) this.activity
				.getSystemService(Service.INPUT_METHOD_SERVICE);
		m.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);

		super.cancel();
	}
}
