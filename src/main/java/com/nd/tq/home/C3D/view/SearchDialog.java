/*
 * Dialog whose cancel first hides the soft keyboard from the view that currently has focus, then
 * cancels as usual; with no focused view the keyboard step is skipped.
 */
package com.nd.tq.home.C3D.view;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class SearchDialog extends Dialog {
	
	final C3DHomeAllGoodsView owner;
	
	SearchDialog(C3DHomeAllGoodsView owner,Context context, int theme) {
		super(context, theme);
		this.owner = owner;
	}

	@Override
	public void cancel() {
		InputMethodManager imm = (InputMethodManager) owner.mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		super.cancel();
	}
}
