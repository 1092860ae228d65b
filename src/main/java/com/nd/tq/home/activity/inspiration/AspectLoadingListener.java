/*
 * Resizes an ImageView to match a loaded bitmap's aspect ratio once Universal Image Loader
 * finishes. It keeps the view's current width and derives its height from it. The cancel, failure
 * and start events do nothing.
 */
package com.nd.tq.home.activity.inspiration;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AspectLoadingListener implements ImageLoadingListener {

	AspectLoadingListener(final InspirationNewActivity activity) {
		host = activity;
	}

	public void onLoadingCancelled(String imageUri, View view) {
	}

	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ImageView img = (ImageView) view;
		int width = view.getWidth();
		// Height scales with the view's width. For example, a 400x300 bitmap in a 200-pixel-wide
		// view gives 300*200/400 = 150. A view not yet laid out has width 0, so it gets height 0.
		int height = loadedImage.getHeight() * width / loadedImage.getWidth();
		img.getLayoutParams().height = height;
		img.setImageBitmap(loadedImage);
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	public void onLoadingStarted(String imageUri, View view) {
	}

	final InspirationNewActivity host;
}
