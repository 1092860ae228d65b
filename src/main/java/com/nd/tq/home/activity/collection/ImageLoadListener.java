/*
 * Sizes each inspiration row image once Universal Image Loader delivers the bitmap. The view gets
 * the fragment's imageWidth and a height that keeps the bitmap's aspect ratio, while a null bitmap
 * shows the ic_exp_load placeholder. The start, failure and cancel callbacks do nothing.
 */
package com.nd.tq.home.activity.collection;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nd.tq.home.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {       

	ImageLoadListener(InspirationAdapter adapter, ImageView iv) {
		this.imageAdapter = adapter;
		this.imageView = iv;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (this.imageView == null)
			return;
		if (loadedImage == null) {
			this.imageView.setImageResource(R.drawable.ic_exp_load);
			return;
		}
		// Integer scaling keeps the aspect ratio: a 400x300 bitmap at imageWidth 362 gives
		// 300*362/400 = 271 pixels.
		int height = loadedImage.getHeight() * imageAdapter.fragment.imageWidth
				/ loadedImage.getWidth();

		this.imageView.getLayoutParams().width = imageAdapter.fragment.imageWidth;
		this.imageView.getLayoutParams().height = height;
		this.imageView.setImageBitmap(loadedImage);

		int widthSpec = View.MeasureSpec.makeMeasureSpec(imageAdapter.fragment.imageWidth,
				View.MeasureSpec.EXACTLY);
		// An exact width spec with a zero (unspecified) height spec re-measures the view at the
		// new size right away.
		this.imageView.measure(widthSpec, 0);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	final InspirationAdapter imageAdapter;
	private final ImageView imageView;
	
}
