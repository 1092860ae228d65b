/*
 * Removes the photo at the captured index, and also the selected photo at the same index when
 * syncing is on, then redraws so every cell gets a listener with its new position.
 */
package com.nd.tq.home.widget.adapter;

import android.view.View;

class PhotoDeleteListener implements View.OnClickListener {
	final PhotoGridAdapter adapter;

	private final int position;

	PhotoDeleteListener(PhotoGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.photos.remove(position);
		if (adapter.syncSelected) {
			adapter.selectedPhotos.remove(position);
		}
		adapter.notifyDataSetChanged();
	}
}
