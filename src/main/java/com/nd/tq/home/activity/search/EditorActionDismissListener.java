package com.nd.tq.home.activity.search;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionDismissListener implements TextView.OnEditorActionListener {
	final OrderListActivity1 activity;
	private final Dialog dialog;

	EditorActionDismissListener(final OrderListActivity1 aOrderListActivity1, final Dialog aDialog) {
		this.activity = aOrderListActivity1;
		this.dialog = aDialog;
	}

	@Override
	public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
		// Only the key-down of Enter (IME_NULL) or the search action counts, so a down/up pair
		// cancels the dialog once. The soft keyboard's search key comes with a null event.
		if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) && (event == null || event
				.getAction() == KeyEvent.ACTION_DOWN)) {

			final String key = v.getText().toString();

			this.dialog.cancel();
			return true;
		}

		return false;
	}
}
