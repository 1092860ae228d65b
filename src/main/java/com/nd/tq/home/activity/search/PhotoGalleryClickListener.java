/*
 * Shows the scheme's cloud photos in the overlay. The overlay is made visible, and a new
 * PhotoViewPager backed by a PhotoPagerAdapter over getCloudPhotos() replaces whatever the overlay
 * held.
 */
package com.nd.tq.home.activity.search;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;

import com.nd.tq.home.view.viewflow.PhotoViewPager;
import com.nd.tq.home.widget.adapter.PhotoPagerAdapter;

class PhotoGalleryClickListener implements OnClickListener {

	final SchemeDetailActivity activity;

	PhotoGalleryClickListener(SchemeDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.overlayLayout.setVisibility(View.VISIBLE);
		ViewPager photoPager = new PhotoViewPager(activity);
		photoPager.setAdapter(new PhotoPagerAdapter(activity,
				activity.scheme.getCloudPhotos()));

		// Clearing the overlay first keeps repeated clicks from stacking several pagers.
		activity.overlayLayout.removeAllViews();
		activity.overlayLayout.addView(photoPager);
	}

}
