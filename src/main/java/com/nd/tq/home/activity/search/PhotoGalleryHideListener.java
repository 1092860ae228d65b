/*
 * Hides the photo overlay on click. The pager stays attached inside it until the next gallery
 * click replaces it.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.view.View.OnClickListener;

class PhotoGalleryHideListener implements OnClickListener {

	final SchemeDetailActivity activity;

	PhotoGalleryHideListener(SchemeDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.overlayLayout.setVisibility(View.GONE);
	}

}
