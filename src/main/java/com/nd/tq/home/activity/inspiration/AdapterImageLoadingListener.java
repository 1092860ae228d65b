/*
 * Resizes a row's cover image to the full screen width once the image loader delivers the bitmap,
 * keeping the bitmap's aspect ratio. InspirationAdapter2 creates one instance per bind and this
 * class reads that adapter's screen size; the start, failure and cancel callbacks do nothing.
 */
package com.nd.tq.home.activity.inspiration;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AdapterImageLoadingListener implements ImageLoadingListener {

	private final AdapterViewHolder holder;

	AdapterImageLoadingListener(InspirationAdapter2 host,
			AdapterViewHolder holder) {
		this.host = host;
		this.holder = holder;
	}

	final InspirationAdapter2 host;

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (holder.coverView != null) {
			// Example: a 800x600 bitmap on a 1080-wide screen gives 600*1080/800 = 810; a height
			// at or above screenHeight is cut to screenHeight - 5 (1915 on a 1920 screen).
			int height = loadedImage.getHeight() * host.screenWidth
					/ loadedImage.getWidth();

			holder.coverView.getLayoutParams().width = host.screenWidth;
			holder.coverView.getLayoutParams().height = height >= host.screenHeight ? host.screenHeight - 5
					: height;

			holder.coverView.setImageBitmap(loadedImage);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
