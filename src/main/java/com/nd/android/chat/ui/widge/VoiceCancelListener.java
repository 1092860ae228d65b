/*
 * Click handler that closes the owning ChatItemView's voice popup, whichever view was clicked.
 */
package com.nd.android.chat.ui.widge;

import android.view.View;

class VoiceCancelListener implements View.OnClickListener {
	final ChatItemView owner;

	VoiceCancelListener(ChatItemView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.voicePopup.close();
	}
}
