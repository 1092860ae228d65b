/*
 * Click handler that cancels the owning FilterDialog2 without calling its confirm listener.
 */
package com.nd.tq.home.view.im;

import android.view.View;

class CancelClickListener2 implements android.view.View.OnClickListener {

	CancelClickListener2(FilterDialog2 filterDialog2) {
		dialog = filterDialog2;
	}

	final FilterDialog2 dialog;

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
