/*
 * Click handler that closes the owning ChatItemView's menu popup, whichever view was clicked.
 */
package com.nd.android.chat.ui.widge;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final ChatItemView owner;

	DismissClickListener(ChatItemView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.menuPopup.close();
	}
}
