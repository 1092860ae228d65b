package com.nd.android.chat.ui;

import android.text.TextUtils;
import android.view.View;

import com.nd.android.u.chat.R;

/**
 * Bottom bar: the voice button switches between text and voice input, the type button shows or
 * hides the app grid, and send sends the typed text.
 */
class SendClickListener implements View.OnClickListener {
	final ChatBottomActivity activity;

	SendClickListener(ChatBottomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.chat_img_audio || v.getId() == R.id.chat_layout_audio) {
			activity.toggleInputMode();
		} else if (v.getId() == R.id.chat_img_type_selected) {
			if (activity.favoriteGrid.getVisibility() == View.VISIBLE) {
				activity.favoriteGrid.setVisibility(View.GONE);
			} else {
				activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
				activity.smileyLayout.setVisibility(View.GONE);
				activity.favoriteGrid.setVisibility(View.VISIBLE);
			}
		} else if (v.getId() == R.id.chat_btn_send) {
			String text = activity.inputEdit.getText().toString();
			if (!TextUtils.isEmpty(text.trim())) {
				activity.sendChatText(text);
			}
		}
	}
}
