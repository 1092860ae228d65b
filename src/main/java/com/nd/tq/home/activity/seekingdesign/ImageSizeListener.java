/*
 * Sizes a detail image to the full window width, keeping the bitmap's aspect ratio, once image
 * loading completes. The other callbacks do nothing.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageSizeListener implements ImageLoadingListener {

	private final ImageView imageView;
	final SeekingDesignDetailActivity1 activity;

	ImageSizeListener(SeekingDesignDetailActivity1 activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		int windowW = activity.getWindowManager().getDefaultDisplay()
				.getWidth();// Window_width
		// Height scales with the width ratio; for example, a 540x300 bitmap on a 1080-wide window
		// becomes 1080x600.
		float windowH = (float) bitmap.getHeight() * windowW / bitmap.getWidth();

		// These are RelativeLayout params, so the view is expected to sit inside a RelativeLayout.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				windowW, (int) windowH);
		imageView.setLayoutParams(param);
		imageView.setImageBitmap(bitmap);

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

}
