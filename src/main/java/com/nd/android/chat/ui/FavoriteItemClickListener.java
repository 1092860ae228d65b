package com.nd.android.chat.ui;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.u.chat.model.SelectableItem;

/**
 * Collected images: the add cell picks an image to collect, any other image is sent.
 */
class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final ChatBottomActivity activity;

	FavoriteItemClickListener(ChatBottomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SelectableItem item = (SelectableItem) parent.getAdapter().getItem(position);
		if (item == null) {
			return;
		}
		if (item.isEnabled()) {
			activity.openImagePicker();
		} else {
			activity.addToHistory(item.getTitle());
		}
	}
}
