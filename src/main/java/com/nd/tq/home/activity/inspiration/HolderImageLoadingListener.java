/*
 * Sizes an InspirationAdapter row's cover once its bitmap arrives: the width becomes the screen
 * width and the height is scaled to keep the aspect ratio. The other loader callbacks do nothing.
 */
package com.nd.tq.home.activity.inspiration;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class HolderImageLoadingListener implements ImageLoadingListener {

	private final InspirationViewHolder holder;

	HolderImageLoadingListener(InspirationAdapter host,
			InspirationViewHolder holder) {
		this.host = host;
		this.holder = holder;
	}

	final InspirationAdapter host;

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (holder.coverView != null) {
			// Example: a 600x900 bitmap on a 1080x1920 screen gives 900*1080/600 = 1620; only a
			// result above 1920 is cut to 1915, and exactly 1920 is kept.
			int height = loadedImage.getHeight() * host.screenWidth
					/ loadedImage.getWidth();

			holder.coverView.getLayoutParams().width = host.screenWidth;
			holder.coverView.getLayoutParams().height = height > host.screenHeight ? host.screenHeight - 5
					: height;

			holder.coverView.setImageBitmap(loadedImage);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
