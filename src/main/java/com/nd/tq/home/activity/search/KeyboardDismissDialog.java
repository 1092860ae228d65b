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
		// token comes from the focused view; with no view focused the keyboard is left as it is.
		final InputMethodManager m = (InputMethodManager) this.activity
				.getSystemService(Service.INPUT_METHOD_SERVICE);
		if (this.getCurrentFocus() != null)
			m.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);

		super.cancel();
	}
}
