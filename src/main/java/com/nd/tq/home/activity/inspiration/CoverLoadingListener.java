/*
 * Once a list item's cover bitmap has loaded, sizes the cover view to the full screen width and
 * scales its height by the bitmap's aspect ratio. The screen sizes come from the adapter, and the
 * height is capped near the screen height.
 */
package com.nd.tq.home.activity.inspiration;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.seekingdesign.ViewHolder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CoverLoadingListener implements ImageLoadingListener {

	CoverLoadingListener(final InspirationAdapter3 adapter, ViewHolder holder) {
		host = adapter;
		this.holder = holder;
	}

	public void onLoadingCancelled(String imageUri, View view) {
	}

	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		// If the holder has no cover view, the loaded bitmap is not shown anywhere.
		if (holder.findView(R.id.iv_cover) != null) {
			int height = loadedImage.getHeight() * host.screenWidth / loadedImage.getWidth();
			((View) holder.findView(R.id.iv_cover)).getLayoutParams().width = host.screenWidth;
			((View) holder.findView(R.id.iv_cover)).getLayoutParams().height = height > host.screenHeight ? host.screenHeight - 5
					: height;
			holder.setImageBitmap(R.id.iv_cover, loadedImage);
		}
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	public void onLoadingStarted(String imageUri, View view) {
	}

	final InspirationAdapter3 host;
	private final ViewHolder holder;
}
